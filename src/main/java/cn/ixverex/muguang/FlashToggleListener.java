/*
 * Steps the flash mode on each tap, updates the button icon to match, and applies the new mode to
 * the camera.
 */
package cn.ixverex.muguang;

import android.view.View;

class FlashToggleListener implements View.OnClickListener {

    final TakePicture2Activity takePictureActivity;

    FlashToggleListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onClick(View view) {

        // cycles off -> on -> auto -> off
        switch (takePictureActivity.camera.getFlashMode()) {

            case "off":

                takePictureActivity.flashMode = "on";
                takePictureActivity.flashButton.setImageResource(R.drawable.flash_on);

                break;

            case "on":

                takePictureActivity.flashMode = "auto";
                takePictureActivity.flashButton.setImageResource(R.drawable.flash_auto);

                break;

            case "auto":

                takePictureActivity.flashMode = "off";
                takePictureActivity.flashButton.setImageResource(R.drawable.flash_off);

                break;

            // An unrecognised mode leaves flashMode unchanged, so the line below simply re-applies
            // the previous value.
            default:
                break;
        }

        // Kept in flashMode as well, so CameraEventListener can apply it again when the camera
        // next starts.
        takePictureActivity.camera.setFlashMode(takePictureActivity.flashMode);
    }
}
