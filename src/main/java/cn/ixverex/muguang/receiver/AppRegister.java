/*
 * Receives a broadcast and, on each delivery, creates a WeChat API object from the receiving
 * context and registers the app id with it.
 */
package cn.ixverex.muguang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }

}
