/*
 * Saves the filtered preview as a 750 by 750 JPEG with a random UUID file name;
 * PictureSavedListener carries on once the save completes.
 */
package cn.ixverex.muguang;

import android.view.View;

import java.util.UUID;

class CapturePhotoClickListener implements View.OnClickListener {

    final TakePicture2Activity takePictureActivity;

    CapturePhotoClickListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onClick(View view) {

        // Disabled first, so further taps cannot start a second save while this one runs;
        // gpuImageView must already exist.
        takePictureActivity.nextButton.setEnabled(false);
        takePictureActivity.gpuImageView.saveToPictures("/Muguang/",
                UUID.randomUUID().toString() + ".jpg", 750, 750, new PictureSavedListener(this));
    }
}
