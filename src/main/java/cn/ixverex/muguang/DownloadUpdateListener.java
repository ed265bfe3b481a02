/*
 * On click, closes the dialog and, for a nonzero version code, downloads the version's URL to
 * PageTracker.downloadPath after showing a progress dialog. Without mounted external storage it
 * only shows a toast.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.utils.PageTracker;

class DownloadUpdateListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;
    final VersionBean version;

    DownloadUpdateListener(BaseActivity activity, Dialog dialog, VersionBean version) {
        this.activity = activity;
        this.dialog = dialog;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int code = version.getCode();
        // A code of 0 ends the click after dismissing, with no download and no toast.
        if (code != 0) {
            String url = version.getUrl();

            // Environment.getExternalStorageState()方法用户获得sdcard的状态
            String state = Environment.getExternalStorageState();
            // 如果为true,说明已安装了sdcard
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // 初始化dialog
                activity.showDownloadProgressDialog();
                // The progress dialog is shown first, so it is already on screen when the download
                // begins.
                activity.downloadFile(url, PageTracker.downloadPath);
            } else {
                Toast.makeText(activity, activity.getResources().getString(
                        R.string.toast_no_sdcard), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
