// Stand-in for ImageCropView: an ImageView that fills itself with the picture (centre crop) and hands back the
// part of the picture that it shows.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed centre crop with no zoom or drag, unlike the library view, where the user moves
        // and scales the picture.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The shown picture cut to the view's content area, or null while nothing is shown. */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        return cropped;
    }
}
