/*
 * Handles Huawei push events. onToken keeps the token and context in fields, starts two threads
 * that store the token and the channel "hw" locally, and asks UpdatePushTokenService to send the
 * token to the server. onPushMsg decodes each message as UTF-8 and queues it for
 * ParseMsgIntentService.
 */
package cn.ixverex.muguang.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixverex.muguang.service.ParseMsgIntentService;
import cn.ixverex.muguang.service.UpdatePushTokenService;
import cn.ixverex.muguang.utils.LogUtil;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

public class HuaweiPushReceiver extends PushEventReceiver {

    /**
     * Context from the last onToken call; HuaweiTokenSaver and HuaweiChannelSaver read it, and
     * pushToken, through their receiver reference instead of taking the values as arguments.
     */
    Context appContext = null;

    String pushToken = "";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        pushToken = token;
        appContext = context;
        Log.e("Sunway", "获取token和belongId成功，token = " + token + "," + "belongId = " + belongId);

        // TextUtils.isEmpty is true for null as well as "", so neither case saves or sends
        // anything.
        if (!TextUtils.isEmpty(token)) {
            LogUtil.log("华为", "token:" + token);
            try {
                // 保存到本地数据库
                new Thread(new HuaweiTokenSaver(this)).start();
                // 保存渠道
                new Thread(new HuaweiChannelSaver(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 更新到服务端
            UpdatePushTokenService.startUpdate(context, token, "hw");
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Log.e("Sunway", "收到一条Push消息： " + content);
            ParseMsgIntentService.enqueueParse(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false after queueing, and also when decoding or queueing throws.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }
}
