/*
 * An image-loader callback for ChatDynamicActivity that crops the loaded picture, renders it as a
 * faded gray image into the given ImageView and may start a share. A failed load shows a fixed
 * toast instead.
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

class GrayscaleImageLoadingListener implements ImageLoadingListener {
    final ChatDynamicActivity activity;
    final ImageView imageView;
    final AtomicBoolean loaded;

    GrayscaleImageLoadingListener(ChatDynamicActivity activity, ImageView imageView, AtomicBoolean loaded) {
        this.activity = activity;
        this.imageView = imageView;
        this.loaded = loaded;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AppUtils.showToast(activity.context, "\u5206\u4eab\u5931\u8d25");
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

        // This is the height that a 640:230 band needs at the image's width. For example, 640 px
        // wide gives 230.
        float scaledHeight = heightScale / widthScale * width;

        // Crop to the 640:230 aspect ratio only when the image is tall enough
        if (scaledHeight < height) {
            // This branch keeps the bottom band. For a 1280x720 image, scaledHeight is 460 and y
            // is 260.
            int y = (int) (height > scaledHeight ? height - scaledHeight : height);
            loadedImage = Bitmap.createBitmap(loadedImage, 0, y, (int) width, (int) scaledHeight);
        }

        // Each color channel becomes the same weighted sum, 0.28R + 0.6G + 0.4B, which gives gray.
        // The weights total 1.28, so bright pixels clip at 255. Alpha is unchanged.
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
        // An alpha of 100 out of 255 draws at about 39% opacity onto the blank ARGB_4444 bitmap.
        paint.setAlpha(100);
        paint.setColorFilter(filter);
        canvas.drawBitmap(loadedImage, 0, 0, paint);
        imageView.setImageBitmap(bitmap);

        // The shared flag gates the share. A completion that finds it already set calls
        // shareContent, while the first one only sets it. A failed load never sets it, so the
        // share waits.
        if (loaded.get()) {
            activity.shareContent();
        }
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
