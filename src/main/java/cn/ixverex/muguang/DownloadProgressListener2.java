/*
 * Receives download-service results for AboutActivity. Code 1 moves progressBar2 and its
 * percentage label. Code 2 closes the download dialog and installs the file at filePath. Any other
 * code is ignored.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;

class DownloadProgressListener2 implements ServiceResultReceiver.ResultCallback {
    final AboutActivity activity;
    final String filePath;

    DownloadProgressListener2(AboutActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                // A missing "progress" key reads as 0 from the Bundle.
                activity.progressBar2.setProgress(resultData.getInt("progress"));
                // Float division avoids integer truncation. Progress 30 out of a max of 200 gives
                // 0.15 * 100 = 15, shown as "15%".
                int size = (int) (((float) activity.progressBar2.getProgress()
                        / (float) activity.progressBar2.getMax()) * 100);
                activity.progressText2.setText(size + "%");
                break;
            case 2:
                activity.downloadDialog2.dismiss();
                AppUtils.installApk(activity, filePath);
                break;
        }
    }
}
