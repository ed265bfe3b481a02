/*
 * Performs the preference writes and the addUserBySina request that a Weibo sign-in drives, so a
 * test starts with a session already held in UserPreferences. A random token and uid are stored
 * first, then the profile fields, then the request goes out through RemoteApi. Its callback answer
 * is polled by settling the app. Only a DataBean answer counts as success. The login type is set
 * last, and the user id is read back from the preferences that the request filled.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.os.Bundle;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.utils.AuthUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** Signs a new user in the way LoginActivity does after a Weibo sign-in, through the app's own classes. */
public final class SignIn {

    private SignIn() {
    }

    /** Returns the new user's id; the app's UserPreferences then hold the session, as after LoginActivity. */
    public static String weibo(BackendStandIn server, String nickname) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(context);
        // LoginActivity.WeiboLoginListener: the Weibo token and uid.
        Oauth2AccessToken token = new Oauth2AccessToken(UUID.randomUUID().toString().replace("-", ""), "157679999");
        // The unsigned shift by 24 clears the top 24 bits of the random long, so the uid is a
        // non-negative number below 2^40 and never starts with a minus sign.
        token.setUid(String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 24));
        AuthUtils.saveToken(context, token);
        prefs.setSinaAccessToken(token.getToken());
        prefs.setSinaRefreshToken(token.getRefreshToken());
        prefs.setSinaUid(token.getUid());
        // WeiboResponseListener: the profile, then LoginActivity.loginWithPlatform -> addUserBySina.
        prefs.setNickName(nickname);
        prefs.setSinaSex("n");
        prefs.setSignature("");
        prefs.setSinaAvator("");
        // A one-slot array lets the anonymous callback hand back its result. It stays null until
        // either callback runs, and that is what ends the wait loop below.
        final Object[] answer = new Object[1];
        RemoteApi.getInstance(context).addUserBySina(prefs.getSinaUid(), nickname, "0", "", "", "", new DataCallback3() {
            @Override
            public void onSuccess(Bundle bundle, int requestType, DataBean data) {
                answer[0] = data;
            }

            @Override
            public void onError(Bundle bundle, int code, int requestType, String message) {
                answer[0] = code + " " + message;
            }
        });
        // Waits for at most 100 rounds of settle(50). If no callback fires, the slot stays null
        // and the check below throws with "null" in the message.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            AppLauncher.settle(50);
        }
        // An error answer leaves a "code message" string here rather than a bean, so this check
        // fails for both an error and no answer.
        if (!(answer[0] instanceof DataBean)) {
            throw new IllegalStateException("adduserbysina: " + answer[0]);
        }
        // LoginActivity.onSuccess, request 1.
        prefs.setLoginType("sina");
        // This is the id that the successful request stored in the preferences, as
        // RemoteApiStandInTest checks after its own sign-in.
        return prefs.getUserId();
    }
}
