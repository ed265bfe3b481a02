// Stand-in for the app's own Weibo wrapper's legacy status API: posts a status with a picture through the Weibo SDK stand-in.
package com.muguang.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import com.muguang.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboApi extends AbsOpenAPI {
    public WeiboApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void upload(String status, Bitmap picture, String lat, String lon, RequestListener listener) {
        uploadPicture(status, picture, lat, lon, listener);
    }

    public void share(String status, Bitmap picture, String lat, String lon, RequestListener listener) {
        uploadPicture(status, picture, lat, lon, listener);
    }

    public void postImage(String status, Bitmap picture, String lat, String lon, RequestListener listener) {
        uploadPicture(status, picture, lat, lon, listener);
    }
}
