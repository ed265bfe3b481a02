/*
 * Confirm button of the picture picker. It crops the current image, saves it as a JPEG in the
 * camera directory, and returns the file's path to the caller.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.utils.AppUtils;

import java.io.File;
import java.util.UUID;

class CropConfirmClickListener implements View.OnClickListener {
    final LocalPicturePickActivity activity;

    CropConfirmClickListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Bitmap bitmap = activity.cropView.getCroppedImage();

            // A random UUID name means each save gets a new file instead of overwriting an earlier
            // one.
            File imageFile = AppUtils.saveBitmapToDir(activity.context, bitmap, AppUtils.getCameraDirectory(), UUID.randomUUID().toString() + ".jpg");

            // If the file is missing after saving, no result is set and the picker stays open with
            // no message.
            if (imageFile.exists()) {
                Intent resultIntent = new Intent();
                // Callers read the absolute path from the "imageFilePath" extra.
                resultIntent.putExtra("imageFilePath", imageFile.getAbsolutePath());
                activity.setResult(LocalPicturePickActivity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
        catch (Exception e) {
            // Any failure in cropping or saving lands here: a long toast is shown, the stack trace
            // is printed, and the picker stays open.
            Toast.makeText(activity.context, "获取图片失败,请重试!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
