/*
 * Posts a CameraReleaseEvent on the default EventBus if cameraStarted is still false when this
 * runs; the flag is checked at run time, not at creation.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.eventbus.CameraReleaseEvent;

import de.greenrobot.event.EventBus;

class PostSessionEventRunnable implements Runnable {

    final TakePicture2Activity takePictureActivity;

    PostSessionEventRunnable(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void run() {

        if (!takePictureActivity.cameraStarted) {

            EventBus.getDefault().post(new CameraReleaseEvent());
        }
    }
}
