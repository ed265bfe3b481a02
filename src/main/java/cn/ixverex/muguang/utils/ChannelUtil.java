/*
 * Reads the app's own manifest meta-data and returns UMENG_CHANNEL as text; it returns an empty
 * string when the key is absent or the package lookup fails.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the APK was built for: meta-data UMENG_CHANNEL of the manifest.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also turns meta-data that the Bundle holds as a non-string, such
                // as a number, into text.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
