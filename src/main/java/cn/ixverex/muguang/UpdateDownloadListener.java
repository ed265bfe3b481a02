/*
 * Download button of the version dialog: it closes the dialog and, when the version code is
 * non-zero, starts downloading from the version's URL into the download path held by PageTracker.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.utils.PageTracker;

class UpdateDownloadListener implements View.OnClickListener {
    final BaseSupportActivity outer;

    final Dialog dialog;
    final VersionBean version;

    UpdateDownloadListener(BaseSupportActivity h, Dialog d, VersionBean v) {
    	outer=h;
    	dialog=d;
    	version=v;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(version.getCode()!=0){
			String path = version.getUrl();
			// Downloads only when external storage is mounted; otherwise a short toast reports the
			// missing card and nothing is fetched.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				outer.showDownloadProgress();
				outer.downloadVersion(path, PageTracker.downloadPath);
			} else {
				Toast.makeText(
						outer,
						outer.getResources().getString(
								R.string.toast_no_sdcard),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
