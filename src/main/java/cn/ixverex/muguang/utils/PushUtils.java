/*
 * Picks one push service per device and registers with it: MiPushClient on devices reporting a
 * MIUI version property, PushManager when the manufacturer is HUAWEI, and otherwise PushAgent with
 * PushRegisterCallback. getRegistrationId repeats the same vendor checks and returns an ID only on
 * the PushAgent path. MIUI detection reads a system property by running getprop in a separate
 * process.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.pushagent.api.PushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PushUtils {

    public static void registerPush(Context context) {
        // MIUI is checked first, so a Huawei-made device that reports a MIUI version still goes to
        // MiPushClient.
        if (isMiui()) {
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (isHuawei()) {
            PushManager.requestToken(context);
        } else {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setDebugMode(true);
            // The device token is delivered to PushRegisterCallback, which only logs it.
            mPushAgent.enable(new PushRegisterCallback());
            Log.d("PushDemo", "registerPushService");
        }
    }

    public static String getRegistrationId(Context context) {
        // This class offers no ID on MIUI or Huawei devices, so callers must handle null there.
        if (isMiui() || isHuawei()) {
            return null;
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        String ret = null;
        // The result stays null while PushAgent is not enabled.
        if (mPushAgent.isEnabled()) {
            ret = UmengRegistrar.getRegistrationId(context);
        }
        return ret;
    }

    private static boolean isMiui() {
        String miui = getSystemProperty("ro.miui.ui.version.name");
        // A null or empty result, from a failed read or an unset property, means not MIUI.
        return !TextUtils.isEmpty(miui);
    }

    private static boolean isHuawei() {
        // This is an exact, case-insensitive match, so "Huawei" matches but any other manufacturer
        // string does not.
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }

    // Reads a system property through the "getprop" shell command.
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Each call starts a new process, and isMiui triggers one on every registerPush and
            // getRegistrationId.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept, because that is where getprop prints the value.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("PushUtils", "Unable to read sysprop " + propName, ex);
            // Callers treat null the same as an unset property.
            return null;
        } finally {
            // Closing again after the try is harmless, and it covers the case where readLine threw
            // before the first close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("PushUtils", "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }
}
