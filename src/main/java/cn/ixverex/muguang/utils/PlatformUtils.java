/*
 * Returns Build.MANUFACTURER unchanged, so the value is the same for every call on a device.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device maker sent as "platform" with every request (the push service differs per maker).
 */
public class PlatformUtils {

    public static String getPlatform(Context context) {
        return Build.MANUFACTURER;
    }
}
