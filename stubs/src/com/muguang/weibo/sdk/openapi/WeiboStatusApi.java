// Stand-in for the app's own Weibo wrapper's status API: posts statuses through the Weibo SDK stand-in.
package com.muguang.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboStatusApi extends AbsOpenAPI {
    public WeiboStatusApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void uploadStatus(String status, Bitmap picture, String lat, String lon, RequestListener listener) {
        uploadPicture(status, picture, lat, lon, listener);
    }

    /** statuses/upload_url_text.json: a new status with a picture given by URL (or by an uploaded picture id). */
    public void postWithImageUrl(String status, String imageUrl, String picId, String lat, String lon, RequestListener listener) {
        WeiboParameters params = newParams();
        params.put("status", status);
        params.put("url", imageUrl);
        params.put("pic_id", picId);
        params.put("lat", lat);
        params.put("long", lon);
        requestAsync(API_SERVER + "/statuses/upload_url_text.json", params, "POST", listener);
    }
}
