/*
 * Holds bitmaps by key in one static map of soft references, so the garbage collector may clear
 * them under memory pressure. get peeks at an entry, while pop hands out a live bitmap and removes
 * its entry.
 */
package cn.ixverex.muguang.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftBitmapCache {

    /**
     * Entries whose bitmap was cleared or recycled stay in the map until put overwrites that key.
     */
    private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public static void put(String key, Bitmap obj) {
        cache.put(key, new SoftReference<Bitmap>(obj));
    }

    public static Bitmap pop(String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        Bitmap obj = null;
        if (ref != null) {
            // A recycled bitmap counts as a miss even if it is still reachable.
            if ((obj = ref.get()) != null && !obj.isRecycled()) {
                cache.remove(key);
            } else {
                obj = null;
            }
        }
        return obj;
    }

    /**
     * Unlike pop, a hit leaves the entry in place, so later lookups find the same bitmap.
     */
    public static Bitmap get(String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        Bitmap obj = null;
        if (ref != null) {
            if ((obj = ref.get()) != null && !obj.isRecycled()) {
                return obj;
            }
        }
        return null;
    }
}
