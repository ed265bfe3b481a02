// Stand-in for the app's own Weibo wrapper's user API: reads a user's profile through the Weibo SDK stand-in.
package com.muguang.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboUserApi extends AbsOpenAPI {
    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void showUser(long uid, RequestListener listener) {
        WeiboParameters params = newParams();
        params.put("uid", uid);
        requestAsync(API_SERVER + "/users/show.json", params, "GET", listener);
    }
}
