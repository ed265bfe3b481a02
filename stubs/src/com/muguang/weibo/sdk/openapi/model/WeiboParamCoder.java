// Stand-in for the app's own Weibo wrapper's error decoder: reads the error JSON of a Weibo API answer (error, error_code, request).
package com.muguang.weibo.sdk.openapi.model;

import org.json.JSONObject;

public class WeiboParamCoder {
    public String error;
    public String errorCode;
    public String request;

    protected WeiboParamCoder() {
    }

    /** Anything that is not such JSON is kept whole as the error text. */
    public static WeiboParamCoder parse(String message) {
        WeiboParamCoder info = new WeiboParamCoder();
        try {
            JSONObject json = new JSONObject(message);
            info.error = json.optString("error");
            info.errorCode = json.optString("error_code");
            info.request = json.optString("request");
        } catch (Exception e) {
            info.error = message;
        }
        return info;
    }

    public static WeiboParamCoder encode(String message) {
        return parse(message);
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }
}
