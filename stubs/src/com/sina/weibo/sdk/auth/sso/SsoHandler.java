// Stand-in for the Sina Weibo SDK's SsoHandler: authorizes a local user at once, with a new token and uid.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Answers the listener on the main thread with access_token, uid, expires_in and refresh_token. */
    public void authorize(final WeiboAuthListener listener) {
        // Answers at once with a random token and uid, unlike the SDK, which sends the user to the
        // Weibo app or a login page.
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("uid", String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 24));
        values.putString("expires_in", "157679999");
        values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The answer never goes through an activity result, so there is nothing to pick up here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
