/*
 * Handles the Weibo user info response during login. It parses the profile, stores nickname,
 * gender, signature and avatar in UserPreferences, then logs in with the Weibo uid already saved
 * there. An empty body or a failed parse is shown as a toast, and request exceptions are decoded
 * into an error object and toasted.
 */
package cn.ixverex.muguang;

import android.text.TextUtils;
import android.widget.Toast;

import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.model.WeiboParamCoder;
import com.muguang.weibo.sdk.openapi.model.WeiboUserInfo;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboResponseListener implements RequestListener {
    final LoginActivity activity;

    WeiboResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            // 解析微博用户信息
            WeiboUserInfo userInfo = WeiboUserInfo.parse(response);
            if (userInfo != null) {
                LogUtil.log("sinaResponse", "response:" + response);
                UserPreferences.getInstance(activity.getApplicationContext()).setNickName(userInfo.nickName);
                UserPreferences.getInstance(activity.getApplicationContext()).setSinaSex(userInfo.gender);
                UserPreferences.getInstance(activity.getApplicationContext()).setSignature(userInfo.signature);
                UserPreferences.getInstance(activity.getApplicationContext()).setSinaAvator(userInfo.avatarUrl);
                // Sex codes are "1" for "m", "-1" for "w", and "0" for anything else, matching the
                // codes used for QQ logins.
                String sex = "0";
                String gender = userInfo.gender;
                if (gender.equals("m")) {
                    sex = "1";
                }
                else if (gender.equals("w")) {
                    sex = "-1";
                }
                // The uid is read from preferences, so it must be stored before this request
                // completes; the response fields are not used for it.
                activity.loginWithPlatform(UserPreferences.getInstance(activity.getApplicationContext()).getSinaUid(), userInfo.nickName, sex, userInfo.signature, userInfo.avatarUrl, userInfo.location);
            }
            else {
                // When parsing fails, the raw response text is shown to the user.
                activity.showToast(response);
            }
        }
        else {
            activity.showToast("获取微博用户信息失败");
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception message is decoded into WeiboParamCoder, and its toString is what the user
        // sees.
        WeiboParamCoder err = WeiboParamCoder.parse(e.getMessage());
        Toast.makeText(activity, err.toString(), Toast.LENGTH_SHORT).show();
    }
}
