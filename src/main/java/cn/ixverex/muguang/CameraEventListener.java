/*
 * Reacts to camera events. Once the camera starts, it applies the activity's stored flash mode;
 * each taken picture goes to ProcessPictureRunnable on the main thread.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.TuSdkCamera;

class CameraEventListener implements TuSdkCamera.TuSdkCameraListener {

    final TakePicture2Activity takePictureActivity;

    CameraEventListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onCameraStateChanged(TuSdkCamera camera, TuSdkCamera.CameraState cameraState) {

        if (cameraState == TuSdkCamera.CameraState.StateStarted) {

            // Flash is set only when the hardware supports it; flashMode lives on the activity, so
            // it is re-applied after every start.
            if (camera.canSupportFlash()) {

                camera.setFlashMode(takePictureActivity.flashMode);
            }
        }
    }

    @Override
    public void onCameraTakedPicture(TuSdkCamera camera, TuSdkResult result) {

        // Posting to the main looper keeps ProcessPictureRunnable's view work on the UI thread,
        // whatever thread delivers this callback.
        new Handler(Looper.getMainLooper()).post(new ProcessPictureRunnable(this, result));
    }
}
