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

class ImageTintLoadingListener implements ImageLoadingListener {

    final MyDynamicActivity activity;
    final ImageView view;
    final AtomicBoolean loaded;

    ImageTintLoadingListener(MyDynamicActivity activity, ImageView view, AtomicBoolean loaded) {
        this.activity = activity;
        this.view = view;
        this.loaded = loaded;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {

    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        // A failed load only shows a toast, and loaded stays unchanged.
        AppUtils.showToast(activity.context, "分享失败");
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        float originWidth = loadedImage.getWidth();
        float originHeight = loadedImage.getHeight();
        // The crop target has a fixed 640:230 ratio, so the nonzero check below always passes.
        float viewWidth = 640;
        float viewHeight = 230;
        if ((viewWidth != 0) && (viewHeight != 0)) {
            // Crops only images at least 230 px tall, keeping the bottom strip at 640:230. For
            // example, 1280x1000 gives a 460 px strip starting at y=540.
            if (viewHeight <= originHeight) {
                float scaledHeight = (viewHeight / viewWidth) * originWidth;
                float offset;
                if (originHeight > scaledHeight) {
                    offset = originHeight - scaledHeight;
                } else {
                    offset = 0;
                    scaledHeight = originHeight;
                }
                loadedImage = Bitmap.createBitmap(loadedImage, 0, (int) offset, (int) originWidth, (int) scaledHeight);
            }
            // Every RGB row uses the same weights, so the output is grey. The weights sum to 1.28,
            // which brightens and clamps at 255.
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    0.28f, 0.6f, 0.4f, 0, 0,
                    0.28f, 0.6f, 0.4f, 0, 0,
                    0.28f, 0.6f, 0.4f, 0, 0,
                    0, 0, 0, 1, 0,//第四行是透明度(A)的信息，保持不变
            });
            // ARGB_4444 stores 4 bits per channel, half the memory of ARGB_8888.
            Bitmap outBitmap = Bitmap.createBitmap(loadedImage.getWidth(), loadedImage.getHeight(),
                    Bitmap.Config.ARGB_4444);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            Canvas canvas = new Canvas(outBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // An alpha of 100 out of 255 draws the grey image at about 39% opacity.
            paint.setAlpha(100);
            paint.setColorFilter(filter);
            canvas.drawBitmap(loadedImage, 0, 0, paint);
            this.view.setImageBitmap(outBitmap);

            // The card is shared only if loaded was already set. The first completion just sets it,
            // and a later one shares it.
            if (loaded.get()) {
                activity.shareDynamic();
            }
            loaded.set(true);
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
