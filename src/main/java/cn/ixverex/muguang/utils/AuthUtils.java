/*
 * Stores the four token parts in the private weibo_token preferences and rebuilds a token from
 * them; both methods must use the same keys.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo session (uid, token, refresh token, expiry) for sharing to Weibo.
 */
public class AuthUtils {

    private static final String PREFS_NAME = "weibo_token";

    public static void saveToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expires_time", token.getExpiresTime());
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * Never returns null: with nothing saved, the token gets empty strings and an expiry of 0, so
     * callers must check its contents rather than test for null.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        token.setUid(prefs.getString("uid", ""));
        token.setToken(prefs.getString("access_token", ""));
        token.setRefreshToken(prefs.getString("refresh_token", ""));
        token.setExpiresTime(prefs.getLong("expires_time", 0));
        return token;
    }
}
