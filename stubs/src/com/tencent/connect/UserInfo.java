// Stand-in for the QQ Open SDK's UserInfo: answers get_user_info at once with the profile of the signed-in local user.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        // The profile is made up from the openid with empty fields, unlike the SDK, which fetches
        // the real profile from QQ's servers.
        final JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("msg", "");
            info.put("nickname", "qq_" + token.getOpenId());
            info.put("gender", "");
            info.put("province", "");
            info.put("city", "");
            info.put("figureurl", "");
            info.put("figureurl_1", "");
            info.put("figureurl_2", "");
            info.put("figureurl_qq_1", "");
            info.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token.isSessionValid()) {
                    listener.onComplete(info);
                } else {
                    listener.onError(new UiError(100030, "token invalid", "login first"));
                }
            }
        });
    }
}
