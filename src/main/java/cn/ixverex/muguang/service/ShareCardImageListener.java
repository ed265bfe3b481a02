/*
 * Turns the loaded post image into the share card's dimmed grayscale background and takes part in
 * deciding when the card is complete. On load it crops the image to a strip whose height is
 * 230/640 of its width, draws a translucent grayscale copy and sets it on the background view. It
 * shares an AtomicBoolean with AvatarLoadListener, so the second of the two loads to finish
 * triggers shareCardToPlatform.
 */
package cn.ixverex.muguang.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import cn.ixverex.muguang.bean.PublishDynamicBean;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

class ShareCardImageListener implements ImageLoadingListener {
    final PublishDynamicService service;
    final ImageView background;
    final AtomicBoolean loaded;
    final View view;
    final PublishDynamicBean dynamicBean;

    ShareCardImageListener(PublishDynamicService service, ImageView background, AtomicBoolean loaded,
                           View view, PublishDynamicBean dynamicBean) {
        this.service = service;
        this.background = background;
        this.loaded = loaded;
        this.view = view;
        this.dynamicBean = dynamicBean;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        float width = loadedImage.getWidth();
        float height = loadedImage.getHeight();
        float scanWidth = 640;
        float scanHeight = 230;

        if (scanWidth != 0 && scanHeight != 0) {
            // Images shorter than 230 pixels stay uncropped. Otherwise the bottom strip is kept:
            // for 1000x1000 the strip height is 359.375, so y = 640 and the crop is 1000x359; for
            // 1000x300 the image is already within the strip, so y = 0 and all of it is kept.
            if (scanHeight <= height) {
                int y = 0;
                if (height <= scanHeight / scanWidth * width) {
                    y = 0;
                } else {
                    y = (int) (height - scanHeight / scanWidth * width);
                }
                loadedImage = Bitmap.createBitmap(loadedImage, 0, y, (int) width,
                        (int) Math.min(height - y, scanHeight / scanWidth * width));
            }

            float bright = 0.4f;
            float src_value = 0.6f;
            float gray_value = 0.28f;

            // Red, green and blue each become 0.28R + 0.6G + 0.4B, so all three channels are equal
            // (grayscale); the last row passes alpha through unchanged.
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    gray_value, src_value, bright, 0.0f, 0.0f,
                    gray_value, src_value, bright, 0.0f, 0.0f,
                    gray_value, src_value, bright, 0.0f, 0.0f,
                    0, 0, 0, 1, 0,});

            Bitmap ret = Bitmap.createBitmap(loadedImage.getWidth(),
                    loadedImage.getHeight(), Bitmap.Config.ARGB_4444);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
                    colorMatrix);
            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Drawing with alpha 100 of 255 makes the background partly transparent.
            paint.setAlpha(100);
            paint.setColorFilter(colorMatrixColorFilter);
            canvas.drawBitmap(loadedImage, 0, 0, paint);

            background.setImageBitmap(ret);

            // Shares the card only if the avatar finished first; failed or cancelled loads never
            // set the flag.
            if(loaded.get()) {
                service.shareCardToPlatform(this.view, dynamicBean);
            }

            loaded.set(true);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
