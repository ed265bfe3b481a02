/*
 * Tracks an APK download on the activity's progress dialog. Result code 1 updates the bar and the
 * percentage text, and code 2 closes the dialog and installs the file at path.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;

/**
 * 版本监听器
 *
 */
class DownloadProgressListener implements ServiceResultReceiver.ResultCallback {
    /**
     * Although named progressDialog, this field holds the activity, whose progressBar,
     * progressText and progressDialog fields are used.
     */
    final BaseSupportActivity progressDialog;
    final String path;

    DownloadProgressListener(BaseSupportActivity homeActivity, String path) {
        progressDialog = homeActivity;
        this.path = path;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Result codes other than 1 and 2 are ignored.
        switch (resultCode) {
            case 1:
                progressDialog.progressBar.setProgress(resultData.getInt("progress"));
                // The percentage is computed against the bar's own max; a progress of 30 on a max
                // of 200 shows 15%.
                int totalProgress = (int) (((float) progressDialog.progressBar.getProgress()
                        / (float) progressDialog.progressBar.getMax()) * 100);

                progressDialog.progressText.setText(totalProgress + "%");
                break;
            case 2:
                progressDialog.progressDialog.dismiss();
                AppUtils.installApk(progressDialog, path);
                break;
        }
    }
}
