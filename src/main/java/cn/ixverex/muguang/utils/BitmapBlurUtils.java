/*
 * blur copies the source pixels out, passes them back and forth between pixels and temp through
 * boxBlur, and writes the result into a new ARGB_8888 bitmap, leaving the source untouched.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap into a new one: two passes of a box blur of the given radius, each run over the
 * rows and then over the columns with a sliding window sum per colour channel.
 */
public class BitmapBlurUtils {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Each pass blurs rows from pixels into temp and columns from temp back into pixels, so
        // pixels holds the result after the loop; the two arrays must differ because boxBlur reads
        // ahead of where it writes.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, radius, 1, w);
            boxBlur(temp, pixels, h, w, radius, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blurs lines of length len (count lines); step is the index distance between neighbours on a
     * line and lineStep the distance between line starts. Edge pixels are repeated outside.
     */
    private static void boxBlur(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
        // Example with radius 1: div is 3 and the first window sums in[0] twice and in[1] once,
        // because index -1 clamps to 0.
        int div = radius * 2 + 1;
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + Math.min(Math.max(i, 0), len - 1) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Output i is the floored average of the window centred on i; the window then
                // slides by dropping index i - radius and adding i + radius + 1, both clamped to
                // the line.
                out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int add = in[start + Math.min(i + radius + 1, len - 1) * step];
                int sub = in[start + Math.max(i - radius, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
