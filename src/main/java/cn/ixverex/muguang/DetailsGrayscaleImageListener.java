/*
 * An image-loader callback that turns the loaded picture into a faded gray card, shows it in the
 * given ImageView and may then start a share. Completions are tracked through the shared
 * AtomicBoolean. A failed load only shows a fixed toast and leaves the flag unset, so a share
 * waiting on it does not run.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

class DetailsGrayscaleImageListener implements ImageLoadingListener {
    final DynamicDetailsActivity activity;
    final ImageView imageView;
    final int action;
    final AtomicBoolean loaded;

    DetailsGrayscaleImageListener(DynamicDetailsActivity activity, ImageView imageView, AtomicBoolean loaded, int action) {
        this.activity = activity;
        this.imageView = imageView;
        this.loaded = loaded;
        this.action = action;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AppUtils.showToast(activity, "\u5206\u4eab\u5931\u8d25");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        float width = loadedImage.getWidth();
        float height = loadedImage.getHeight();
        float widthScale = 640;
        float heightScale = 230;

        if (widthScale == 0 || heightScale == 0) {
            return;
        }

        // This is the height that a 640:230 band needs at the image's width. For a 1280 px wide
        // image it is 230 / 640 * 1280 = 460.
        float scaledHeight = heightScale / widthScale * width;

        // Crop to the 640:230 aspect ratio only when the image is tall enough
        if (scaledHeight < height) {
            // Inside this branch, height always exceeds scaledHeight, so the bottom band is kept.
            // A 1280x720 image gives y = 260 and a 1280x460 crop. A 640x200 image needs 230 rows,
            // so it is left uncropped.
            int y = (int) (height > scaledHeight ? height - scaledHeight : height);
            loadedImage = Bitmap.createBitmap(loadedImage, 0, y, (int) width, (int) scaledHeight);
        }

        // Each color channel becomes 0.28R + 0.6G + 0.4B, which gives gray. The weights sum to
        // 1.28, so bright pixels clip at 255 (white would reach 326). Alpha passes through
        // unchanged.
        ColorMatrix cMatrix = new ColorMatrix(new float[]{
                0.28f, 0.6f, 0.4f, 0, 0, //R
                0.28f, 0.6f, 0.4f, 0, 0, //G
                0.28f, 0.6f, 0.4f, 0, 0, //B
                0, 0, 0, 1, 0  //A
        });

        Bitmap bitmap = Bitmap.createBitmap(loadedImage.getWidth(), loadedImage.getHeight(),
                Bitmap.Config.ARGB_4444);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An alpha of 100 out of 255 draws the gray image at about 39% opacity onto the empty
        // ARGB_4444 bitmap, which stores 4 bits per channel.
        paint.setAlpha(100);
        paint.setColorFilter(filter);
        canvas.drawBitmap(loadedImage, 0, 0, paint);
        imageView.setImageBitmap(bitmap);

        // The action runs only if the shared flag was already set. Action 1 shares the card
        // to Weibo, 2 shares it to QQ, and 3 shares it to the WeChat timeline.
        if (loaded.get()) {
            if (action == 1) {
                activity.shareCardToWeibo();
            } else if (action == 2) {
                activity.shareCardToQq();
            } else if (action == 3) {
                activity.shareCardToWeixin();
            }
        }
        // The flag is set after the check, so the completion that first sets it never triggers a
        // share itself.
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
