/*
 * Builds the share card's background for PersionDynamicActivity and starts the share once both
 * card images are in. The loaded bitmap is cropped to its bottom strip, drawn in grey at reduced
 * alpha into a new bitmap and set on the given ImageView. Then the flag shared with
 * ShareAvatarLoadingListener decides whether this completion or the avatar's calls shareDynamic.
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

/**
 * Main image load of the share card: draws the bottom 640:230 strip dimmed and grey into the
 * card's background, and shares once both this load and the avatar load have completed.
 */
class ShareImageLoadingListener implements ImageLoadingListener {
    final PersionDynamicActivity activity;
    final ImageView imageView;
    final AtomicBoolean loaded;

    ShareImageLoadingListener(PersionDynamicActivity activity, ImageView imageView, AtomicBoolean loaded) {
        this.activity = activity;
        this.imageView = imageView;
        this.loaded = loaded;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        AppUtils.showToast(activity.context, "分享失败");
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        float width = loadedImage.getWidth();
        float height = loadedImage.getHeight();
        // The strip height gives the full width at a 640:230 ratio, e.g. 230 for a 640-pixel-wide
        // image.
        float scaledHeight = 230f / 640f * width;
        // Images under 230 pixels tall are used whole. For 640x500, y is 270 and rows 270 to 499
        // are kept; for 1280x300 the strip would be 460 tall, so y is 0 and all 300 rows stay.
        if (230 <= height) {
            int y = (int) (height > scaledHeight ? height - scaledHeight : 0);
            loadedImage = Bitmap.createBitmap(loadedImage, 0, y, (int) width, (int) Math.min(height, scaledHeight));
        }
        // Every colour channel becomes 0.28R + 0.6G + 0.4B, so the picture turns grey while alpha
        // passes through; the weights add to 1.28, so bright pixels clip at 255.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.28f, 0.6f, 0.4f, 0, 0,
                0.28f, 0.6f, 0.4f, 0, 0,
                0.28f, 0.6f, 0.4f, 0, 0,
                0, 0, 0, 1, 0});
        Bitmap out = Bitmap.createBitmap(loadedImage.getWidth(), loadedImage.getHeight(), Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 100 of 255 draws the strip at about 39 percent opacity onto the transparent new
        // bitmap.
        paint.setAlpha(100);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(loadedImage, 0, 0, paint);
        imageView.setImageBitmap(out);
        // The second of the two completions shares the card.
        if (loaded.get()) {
            activity.shareDynamic();
        }
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
