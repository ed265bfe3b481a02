/*
 * Sends a new push token and channel id to the server from a background IntentService. startUpdate
 * packs both under "pushToken" and "pushChannel" with the "pushTokenAction" action. onHandleIntent
 * reads them back and calls RemoteApi.modifyToken with this service as callback. Both callback
 * methods are empty, so success and failure have no visible effect and nothing is retried.
 */
package cn.ixverex.muguang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

public class UpdatePushTokenService extends IntentService implements
        DataCallback3 {

    public static void startUpdate(Context context, String token, String channelId) {
        Intent intent = new Intent(context,
                UpdatePushTokenService.class);
        intent.setAction("pushTokenAction");
        intent.putExtra("pushToken", token);
        intent.putExtra("pushChannel", channelId);
        context.startService(intent);
    }

    public UpdatePushTokenService() {
        super("UpdatePushTokenService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Only the action set by startUpdate is handled.
            if (action.equals("pushTokenAction")) {
                final Bundle bundle = intent.getExtras();
                final String token = bundle.getString("pushToken");
                final String channelId = bundle.getString("pushChannel");
                RemoteApi.getInstance(this).modifyToken(token, channelId, this);
            }
        }
    }

    @Override
    public void onSuccess(Bundle bundle, int action, DataBean dataBean) {

    }

    @Override
    public void onError(Bundle bundle, int errorCode, int action, String message) {

    }

}
