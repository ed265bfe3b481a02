/*
 * Releases the activity's camera if one exists and sets releaseCameraOnPause, which the tag
 * listeners clear before opening TagEditActivity.
 */
package cn.ixverex.muguang;

class ReleaseCameraRunnable implements Runnable {
    final TakePicture2Activity activity;

    ReleaseCameraRunnable(TakePicture2Activity outer) {
        this.activity = outer;
    }

    public void run() {
        if (activity.camera != null) {
            activity.camera.release();
        }
        activity.releaseCameraOnPause = true;
    }
}
