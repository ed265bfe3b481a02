// Stand-in for the app's own Weibo wrapper's error decoder, under the util package name; it is the one in openapi.model.
package com.muguang.weibo.sdk.openapi.util;

public class WeiboParamCoder extends com.muguang.weibo.sdk.openapi.model.WeiboParamCoder {
}
