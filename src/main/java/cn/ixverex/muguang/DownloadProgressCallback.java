/*
 * Receives download results from a service and mirrors them on the activity's progress bar and
 * percentage text. When result code 2 arrives, it closes the download dialog and installs the APK
 * from the path given at construction. Any other code is ignored.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;

class DownloadProgressCallback implements ServiceResultReceiver.ResultCallback {
    final BaseActivity activity;
    final String savePath;
    DownloadProgressCallback(BaseActivity mainActivity,String url) {
        activity=mainActivity;
        savePath=url;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                activity.progressBar.setProgress(resultData.getInt("progress"));
                // Float division keeps the fraction: progress 50 of max 200 gives 0.25, times 100
                // is 25, shown as "25%". Integer division would give 0.
                int resultProgress = (int) (((float) activity.progressBar.getProgress()
                        / (float) activity.progressBar.getMax()) * 100);
                activity.progressText.setText(resultProgress + "%");
                break;
            case 2:
                activity.downloadDialog.dismiss();
                AppUtils.installApk(activity.getApplication(), savePath);
                break;
        }
    }
}
