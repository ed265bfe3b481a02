// Stand-in for TuSDK's TuSdk entry point: keeps the app key and makes cameras.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.utils.hardware.TuSdkCamera;

public class TuSdk {

    private static boolean debugLog;
    private static String appKey;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static void init(Context context, String key) {
        // Only stores the key, while the real SDK starts its own initialization here.
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** A camera whose preview fills holderView; facing is a Camera.CameraInfo facing (0 = back, 1 = front). */
    public static TuSdkCamera camera(Context context, int facing, RelativeLayout holderView) {
        return new TuSdkCamera(context, facing, holderView);
    }
}
