// Stand-in for the app's own Weibo open API wrapper (com.muguang.weibo.sdk): the base of its API classes, handing each request to the Weibo SDK stand-in.
package com.muguang.weibo.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public abstract class AbsOpenAPI {
    protected static final String API_SERVER = "https://api.weibo.com/2";
    protected final Context mContext;
    protected final String mAppKey;
    protected final Oauth2AccessToken mAccessToken;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    protected WeiboParameters newParams() {
        return new WeiboParameters(mAppKey);
    }

    protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (mAccessToken == null || TextUtils.isEmpty(mAccessToken.getToken())) {
            listener.onWeiboException(new WeiboException("auth access_token is empty!"));
            return;
        }
        params.put("access_token", mAccessToken.getToken());
        new AsyncWeiboRunner(mContext).requestAsync(url, params, httpMethod, listener);
    }

    /** statuses/upload.json: a new status with a picture, at the given latitude and longitude. */
    protected void uploadPicture(String status, android.graphics.Bitmap picture, String lat, String lon, RequestListener listener) {
        WeiboParameters params = newParams();
        params.put("status", status);
        params.put("pic", picture);
        params.put("lat", lat);
        params.put("long", lon);
        requestAsync(API_SERVER + "/statuses/upload.json", params, "POST", listener);
    }
}
