/*
 * QQ authorization listener for the login screen. Failures log the SDK message and show a toast;
 * successful responses are logged and passed to handleQqToken.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.LogUtil;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener extends LoginActivity.QqLoginListener {
    final LoginActivity activity;

    QqAuthListener(LoginActivity activity) {
        // The base class is an inner class of LoginActivity, so it is constructed against this
        // outer instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onError(UiError uiError) {
        LogUtil.log("login", uiError.errorMessage);
        activity.showToast("授权失败");
    }

    @Override
    protected void logQqLogin(JSONObject response) {
        LogUtil.log("LogindoComplete", "AuthorSwitch_SDK:" + response.toString());
        activity.handleQqToken(response);
    }
}
