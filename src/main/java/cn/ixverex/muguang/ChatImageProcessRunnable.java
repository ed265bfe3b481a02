/*
 * Prepares a chosen image for sending: it scales it, applies its EXIF rotation, saves it as a new
 * JPEG, adds a local message and requests an upload token through RemoteApi. It writes
 * pendingImagePath and contentType on the chat activity, shared state that the later upload steps
 * read.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.util.Log;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.kbeanie.imagechooser.api.ChosenImage;

import java.util.UUID;

class ChatImageProcessRunnable implements Runnable {
    final ChatActivity.ImageChooserCallback chooserCallback;
    final ChosenImage chosenImage;

    ChatImageProcessRunnable(ChatActivity.ImageChooserCallback imageChooserCallback, ChosenImage image) {
        this.chooserCallback = imageChooserCallback;
        this.chosenImage = image;
    }

    @Override
    public void run() {
        try {
            this.chooserCallback.activity.pendingImagePath = this.chosenImage.getFilePathOriginal();
            //压缩图片缩放到750px
            Bitmap bitmap = AppUtils.loadScaledBitmap(this.chosenImage.getFilePathOriginal());

            LogUtil.log("ImageChooserListener", "width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
            // The target width is fixed at 750 and the height keeps the aspect ratio; a 1500x1000
            // bitmap gives w = 1.5 and a height of 500.
            double w = (double) bitmap.getWidth() / (double) bitmap.getHeight();
            int targetSizeWidth = 750;
            int targetSizeHeight = (int) ((double) targetSizeWidth / w);
            int orientation = AppUtils.getExifRotation(this.chooserCallback.activity.pendingImagePath);
            Bitmap sentBitmap;
            // Rotations of 0 or 180 give an even quotient and keep the 750 by 500 order. With 90,
            // 90 / 90 = 1 is odd, so 500 by 750 is passed instead.
            if ((orientation / 90) % 2 == 0) {
                sentBitmap = AppUtils.rotateAndScale(bitmap, orientation, targetSizeWidth, targetSizeHeight);
            } else {
                sentBitmap = AppUtils.rotateAndScale(bitmap, orientation, targetSizeHeight, targetSizeWidth);

            }
            // The saved file replaces the original path in pendingImagePath; its name is the
            // current time in milliseconds plus ".jpg".
            this.chooserCallback.activity.pendingImagePath = AppUtils.saveBitmap(this.chooserCallback.activity,
                    sentBitmap, System.currentTimeMillis() + ".jpg");
            // Content type 2 is set on this image path, and ChatImageUrlSendReceiver later sends
            // it as the message's content type.
            this.chooserCallback.activity.contentType = 2;

            // The same random id is used for the local message and for the bundle sent with the
            // token request.
            String messageId = UUID.randomUUID().toString();
            this.chooserCallback.activity.addLocalMessage(messageId, this.chooserCallback.activity.lastContent,
                    this.chooserCallback.activity.pendingImagePath, this.chooserCallback.activity.contentType);

            RemoteApi.getInstance(this.chooserCallback.activity.getApplicationContext())
                    .getChatImgToken(this.chooserCallback.activity.createMsgBundle(messageId),
                            this.chooserCallback.activity.myUserId,
                            this.chooserCallback.activity);
            Log.e("ImageChooserListener", "path:" + this.chooserCallback.activity.pendingImagePath
                    + ",orientation:" + orientation
                    + ",width:" + sentBitmap.getWidth()
                    + ",height:" + sentBitmap.getHeight());
        } catch (Exception e) {
            // Any exception, such as a NullPointerException from a missing bitmap, is only printed
            // and stops the remaining steps.
            e.printStackTrace();
        }
    }
}
