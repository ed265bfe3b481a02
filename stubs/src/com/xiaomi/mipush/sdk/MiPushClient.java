// Stand-in for the Xiaomi push SDK's MiPushClient: keeps each registerPush call (app id, app key) in REGISTRATIONS.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    /** The {appId, appKey} of every registerPush call, oldest first. */
    public static final List<String[]> REGISTRATIONS = new ArrayList<String[]>();

    public static void registerPush(Context context, String appId, String appKey) {
        synchronized (REGISTRATIONS) {
            // Only records the call, unlike the real client, so no registration reaches Xiaomi's
            // service.
            REGISTRATIONS.add(new String[]{appId, appKey});
        }
    }
}
