// Stand-in for the app's own Weibo wrapper's user model: the profile fields of a users/show answer.
package com.muguang.weibo.sdk.openapi.model;

import org.json.JSONObject;

public class WeiboUserInfo {
    public String id;
    public String nickName;
    public String gender;
    public String signature;
    public String avatarUrl;
    public String location;

    /** Returns null when the text is not a user. */
    public static WeiboUserInfo parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("screen_name")) {
                return null;
            }
            WeiboUserInfo info = new WeiboUserInfo();
            info.id = json.optString("idstr", json.optString("id"));
            info.nickName = json.optString("screen_name");
            info.gender = json.optString("gender");
            info.signature = json.optString("description");
            info.avatarUrl = json.optString("avatar_large", json.optString("profile_image_url"));
            info.location = json.optString("location");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
