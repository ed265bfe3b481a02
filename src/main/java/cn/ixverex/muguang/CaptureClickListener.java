/*
 * Takes a picture with the activity's camera when clicked, but only once cameraStarted is set and
 * a camera object exists; otherwise the click is ignored.
 */
package cn.ixverex.muguang;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    CaptureClickListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.cameraStarted && activity.camera != null) {
            activity.camera.captureImage();
        }
    }
}
