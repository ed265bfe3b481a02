/*
 * Handles Xiaomi push callbacks. On a successful "register" command, onCommandResult takes the
 * first command argument as the token, keeps it and the context in fields, starts two threads that
 * store the token and the channel "xm" locally, and starts UpdatePushTokenService to send the
 * token to the server. Pass-through messages with content are queued for ParseMsgIntentService,
 * and onReceiveRegisterResult only logs.
 */
package cn.ixverex.muguang.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixverex.muguang.service.ParseMsgIntentService;
import cn.ixverex.muguang.service.UpdatePushTokenService;
import cn.ixverex.muguang.utils.LogUtil;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Iterator;

public class XiaomiPushReceiver extends PushMessageReceiver {

    /**
     * Context from the last onCommandResult call, read through the receiver reference by
     * XiaomiTokenSaver and XiaomiChannelSaver on their own threads.
     */
    Context mContext = null;

    /**
     * Token from the last successful register command with a non-empty first argument;
     * XiaomiTokenSaver reads it from here.
     */
    String pushToken = "";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.e("Sunway", "onReceivePassThroughMessage:" + miPushMessage.getContent());
        if (miPushMessage != null) {
            String content = miPushMessage.getContent();
            // Null or empty content is not queued for parsing.
            if (!TextUtils.isEmpty(content)) {
                ParseMsgIntentService.enqueueParse(context, content);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.e("Sunway", "onCommandResult is called. " + miPushCommandMessage.toString());
        mContext = context;
        String command = miPushCommandMessage.getCommand();
        miPushCommandMessage.getCommandArguments();
        // Only the register command is handled, and result code 0 counts as success; any other
        // code is logged as a failure and nothing is stored.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {

                // The token is the first command argument. With no arguments, or an empty first
                // one, nothing is stored or sent.
                Iterator<String> iterator = miPushCommandMessage.getCommandArguments().iterator();
                if (iterator.hasNext()) {
                    String str = iterator.next();
                    Log.e("Sunway", str);
                    if (!TextUtils.isEmpty(str)) {
                        LogUtil.log("小米", "token:" + str);
                        pushToken = str;
                        try {
                            // 保存到本地数据库
                            new Thread(new XiaomiTokenSaver(this)).start();
                            // 保存渠道
                            new Thread(new XiaomiChannelSaver(this)).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 更新到服务端
                        UpdatePushTokenService.startUpdate(context, str, "xm");
                    }

                }
            } else {
                Log.e("Sunway", "注册小米推送失败");
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.e("Sunway", "onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        // Logs the register outcome only; storing and sending the token happen in onCommandResult.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.e("Sunway", "COMMAND_REGISTER:" + command);
            } else {
                Log.e("Sunway", "COMMAND_REGISTER:fail");
            }
        }
    }

}
