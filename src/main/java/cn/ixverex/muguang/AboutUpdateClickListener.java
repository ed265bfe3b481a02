package cn.ixverex.muguang;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.utils.PageTracker;

class AboutUpdateClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final Dialog dialog;

    AboutUpdateClickListener(AboutActivity aboutActivity, Dialog dialog) {
        this.activity = aboutActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // With version code 0 the click only dismisses the dialog.
        if (this.activity.version.getCode() != 0) {
            final String url = this.activity.version.getUrl();
            // The APK is saved under external storage, so the download runs only when that storage
            // is mounted. Otherwise the no-SD-card toast is shown. showApkDownloadDialog runs
            // before downloadApk.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                AboutActivity activity = this.activity;
                activity.showApkDownloadDialog();
                activity.downloadApk(url, PageTracker.downloadPath);
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.toast_no_sdcard), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
