// Stand-in for the Umeng push SDK's UmengRegistrar: the device token PushAgent.enable registered, or "" before that.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_DEVICE_TOKEN, "");
    }
}
