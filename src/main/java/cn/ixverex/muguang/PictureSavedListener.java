/*
 * Handles a finished save of the edited photo. It resolves the saved file, caches a capture of the
 * filtered view, and forwards the file path, business, tag JSON and banner id to the next screen.
 * Without a selected business, the user goes to NearbyBusinessesActivity with toMessageSend set to
 * true; with one, straight to PublishDynamicActivity.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.ixverex.muguang.utils.SoftBitmapCache;

import org.lasque.tusdk.core.gpuimage.GPUImageView;

class PictureSavedListener implements GPUImageView.OnPictureSavedListener {

    final CapturePhotoClickListener listener;

    PictureSavedListener(CapturePhotoClickListener l) {

        this.listener = l;
    }

    @Override
    public void onPictureSaved(Uri uri) {

        // getFilePathFromUri turns the saved Uri into a file path; if no file exists there,
        // nothing further happens.
        File tmpFile = new File(listener.takePictureActivity.getFilePathFromUri(uri));

        if (tmpFile.exists()) {

            // Cached under the key "sentBitmap" before either next screen is started.
            SoftBitmapCache.put("sentBitmap", listener.takePictureActivity.gpuImageView.capture());

            if (listener.takePictureActivity.selectedBusiness == null) {

                // releaseCameraOnPause is cleared in both branches before startActivity, so it is
                // already false when the launch pauses this activity.
                listener.takePictureActivity.releaseCameraOnPause = false;

                Intent intent = new Intent(listener.takePictureActivity.context,
                        NearbyBusinessesActivity.class);
                intent.putExtra("imageFilePath", tmpFile.getAbsolutePath());
                // In this branch selectedBusiness is null, so businessBean carries null.
                intent.putExtra("businessBean", listener.takePictureActivity.selectedBusiness);
                intent.putExtra("tagJson", listener.takePictureActivity.buildTagJson());
                intent.putExtra("bannerId", listener.takePictureActivity.bannerId);
                intent.putExtra("toMessageSend", true);
                listener.takePictureActivity.startActivity(intent);
                listener.takePictureActivity.overridePendingTransition(0, 0);

            } else {

                listener.takePictureActivity.releaseCameraOnPause = false;

                Intent intent = new Intent(listener.takePictureActivity,
                        PublishDynamicActivity.class);
                intent.putExtra("imageFilePath", tmpFile.getAbsolutePath());
                intent.putExtra("businessBean", listener.takePictureActivity.selectedBusiness);
                intent.putExtra("tagJson", listener.takePictureActivity.buildTagJson());
                intent.putExtra("bannerId", listener.takePictureActivity.bannerId);
                listener.takePictureActivity.startActivity(intent);
            }
        }
    }
}
