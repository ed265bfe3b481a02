// Stand-in for the Umeng push SDK's PushAgent: enable registers the device at once with a new device token, kept in preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";
    private static PushAgent instance;
    private final Context context;
    private boolean debugMode;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private IUmengRegisterCallback registerCallback;
    private IUmengUnregisterCallback unregisterCallback;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public void setDebugMode(boolean debugMode) {
        // Only stored and never read, unlike the SDK, where it turns on debug logging.
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void setRegisterCallback(IUmengRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    public void setUnregisterCallback(IUmengUnregisterCallback unregisterCallback) {
        this.unregisterCallback = unregisterCallback;
    }

    public boolean isEnabled() {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    /** Gives the device a token on first use and tells the callback (and the one set with setRegisterCallback) on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        String token = UmengRegistrar.getRegistrationId(context);
        // The token is made locally, unlike the SDK, which gets it by registering the device with
        // Umeng's push servers, so no push message is ever delivered here.
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
        }
        prefs(context).edit().putString(KEY_DEVICE_TOKEN, token).putBoolean(KEY_ENABLED, true).apply();
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRegistered(deviceToken);
                }
                if (registerCallback != null && registerCallback != callback) {
                    registerCallback.onRegistered(deviceToken);
                }
            }
        });
    }
}
