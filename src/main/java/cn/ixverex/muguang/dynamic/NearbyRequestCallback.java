/*
 * Shared result handler for the fragment's remote requests. A successful nearby query (request
 * type 23) goes to NearbyCardsBuilder after a two-second delay on the fragment's handler. An error
 * first clears loadingMore, then reacts to the error code: an update prompt, a login check, a
 * forced logout with a kick-out notice, or a token refresh. For codes other than 407 and 413, it
 * then also reacts to the request type.
 */
package cn.ixverex.muguang.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.prefs.UserPreferences;

class NearbyRequestCallback implements DataCallback3 {
    final MainFragment page;

    NearbyRequestCallback(MainFragment page){
        this.page = page;
    }

    @Override
    public void onSuccess(Bundle extras, int reqType, DataBean dataBean) {
        switch (reqType) {
            case 23:
                // Successful replies with any other request type, such as a token reply, are
                // ignored here.
                page.handler.postDelayed(new NearbyCardsBuilder(this, dataBean, extras), 2000);
                break;
        }
    }

    @Override
    public void onError(Bundle extras, int code, int requestType, String errMsg) {
        page.loadingMore = false;
        switch (code) {
            case 101:
                page.showUpdateDialog(errMsg);
                break;
            case 413:
                page.checkLogin();
                break;
            case 410:
                // Code 410 wipes the stored user data and sends a user_logout broadcast before the
                // login screen opens.
                UserPreferences.getInstance(page.context).clear();
                Intent intent = new Intent("user_logout");
                page.context.sendBroadcast(intent);
                LoginActivity.start(page.context);
                // Two seconds after the login screen starts, without holding up the main thread.
                new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
                break;
            case 407:
                String refreshToken = UserPreferences.getInstance(page.context).getRefreshToken();
                String uid = UserPreferences.getInstance(page.context).getUserId();
                // This callback is passed along, so the token request's own reply and errors also
                // come back through this class.
                RemoteApi.getInstance(page.context).getAccessToken(refreshToken, uid, this);
                break;
        }

        // Codes 407 and 413 already started re-authentication above, so request-type handling is
        // skipped for them.
        if (code != 407 && code != 413) {
            switch (requestType) {
                case 2:
                    page.checkLogin();
                    break;
                case 3:
                    page.logout();
                    break;
                case 23:
                    // A failed nearby query waits the same two seconds as a successful one before
                    // LocalFallbackLoader runs.
                    page.handler.postDelayed(new LocalFallbackLoader(this, errMsg, extras), 2000);
                    break;
            }
        }
    }
}
