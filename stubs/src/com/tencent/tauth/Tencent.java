// Stand-in for the QQ Open SDK's Tencent: login answers at once with a new openid and token for a local user; shares are kept in SHARES and answered as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Tencent {
    /** One shared message: whether it went to Qzone, and the Bundle the app built. */
    public static class Share {
        public final boolean qzone;
        public final Bundle params;

        Share(boolean qzone, Bundle params) {
            this.qzone = qzone;
            this.params = params;
        }
    }

    /** Every share made, oldest first. */
    public static final List<Share> SHARES = new ArrayList<Share>();
    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    /** Answers the listener on the main thread with openid, access_token and expires_in of a local user. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // Answers at once with a random openid and token, unlike the SDK, which opens QQ or a
        // login page and returns its answer through onActivityResultData.
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", "7776000");
            response.put("pay_token", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
        return 0;
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, null);
        qqToken.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(false, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(true, params, listener);
    }

    private static void share(boolean qzone, Bundle params, IUiListener listener) {
        // Only records the share and reports success, unlike the SDK, which opens QQ or Qzone so
        // the user can send it.
        synchronized (SHARES) {
            SHARES.add(new Share(qzone, params));
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
    }

    /** Answers go straight to the listener, never through an activity result, so no result is handled here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
