/*
 * Switches between the front and back cameras. Any GPU still-image view is removed, the live
 * preview is restored by start or resume, and the flash button is set before rotateCamera flips
 * the camera.
 */
package cn.ixverex.muguang;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    SwitchCameraClickListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.gpuImageView != null) {
            activity.cameraArea.removeView(activity.gpuImageView);
            activity.gpuImageView = null;
        }
        if (activity.camera != null && activity.camera.getCamera() == null) {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.start();
        } else {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.resume();
        }
        // isFaceFront is checked before rotating, so it names the camera being left: leaving the
        // back camera hides the flash button, and leaving the front camera shows it.
        if (!activity.camera.isFaceFront()) {
            activity.flashButton.setVisibility(View.INVISIBLE);
        } else {
            activity.flashButton.setVisibility(View.VISIBLE);
        }
        activity.camera.rotateCamera();
    }
}
