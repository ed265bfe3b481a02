// Stand-in for LiteCommon's bitmap helper: scales a bitmap to the given size.
package com.litesuits.common.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
