/*
 * Turns the QQ profile JSON into a platform login. It extracts nickname, gender, location and
 * avatar, maps them to the app's fields, and calls loginWithPlatform with the QQ open id as the
 * user id. Parse failures are only printed.
 */
package cn.ixverex.muguang;

import android.text.TextUtils;

import cn.ixverex.muguang.utils.LogUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final LoginActivity activity;

    QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        try {
            LogUtil.log("qqInfo", o.toString());
            // getString throws on a missing key; the catch below then skips the login without any
            // message to the user.
            JSONObject response = new JSONObject(o.toString());
            String nickName = response.getString("nickname");
            String gender = response.getString("gender");
            // Sex codes are "1" for 男, "-1" for 女, and "0" for anything else.
            String sex = "0";
            if (gender.equals("男")) {
                sex = "1";
            }
            else if (gender.equals("女")) {
                sex = "-1";
            }
            String province = response.getString("province");
            String city = response.getString("city");
            String address = "";
            // The location is "province city" only when both parts are non-empty; otherwise it
            // stays an empty string.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                address = province + " " + city;
            }
            // The open id comes from the static qqAuth token, so authorization must have completed
            // before this call.
            String uid = LoginActivity.qqAuth.getQQToken().getOpenId();
            String avator = response.getString("figureurl_qq_2");
            LogUtil.log("qqInfo", "nickName:" + nickName + ",gender:" + gender + ",province:" + province + ",city:" + city + ",sex:" + sex + ",location:" + address);
            // QQ logins pass an empty signature.
            activity.loginWithPlatform(uid, nickName, sex, "", avator, address);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        activity.showToast("获取qq用户信息失败!");
    }

    @Override
    public void onCancel() {

    }
}
