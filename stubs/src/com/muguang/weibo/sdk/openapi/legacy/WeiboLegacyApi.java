// Stand-in for the app's own Weibo wrapper's legacy API entry; the app only constructs it.
package com.muguang.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.muguang.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboLegacyApi extends AbsOpenAPI {
    public WeiboLegacyApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }
}
