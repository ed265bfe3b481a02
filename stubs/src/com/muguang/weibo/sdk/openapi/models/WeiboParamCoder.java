// Stand-in for the app's own Weibo wrapper's error decoder, under the models package name; it is the one in openapi.model.
package com.muguang.weibo.sdk.openapi.models;

public class WeiboParamCoder extends com.muguang.weibo.sdk.openapi.model.WeiboParamCoder {
}
