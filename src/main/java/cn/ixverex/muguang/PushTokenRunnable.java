/*
 * Reads the Umeng registration id and, when it is present, sends it to the server and records both
 * the token and the channel in the local key-value database.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.service.UpdatePushTokenService;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PushUtils;

class PushTokenRunnable implements Runnable {
    final MainActivity activity;

    PushTokenRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String pushToken = PushUtils.getRegistrationId(activity.context);
        // A null or empty id means nothing is sent or stored on this run.
        if (!TextUtils.isEmpty(pushToken)) {
            LogUtil.log("友盟", "token:" + pushToken);
            // "um" is the push channel tag; it is also saved under pushChannel below.
            UpdatePushTokenService.startUpdate(activity.context, pushToken, "um");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            DBIntentService.startUpdateGlobalAttributeValue(activity.context, "key_value_db", "pushToken", pushToken, new ServiceResultReceiver(new Handler(), new PushTokenResultListener(this)));
            DBIntentService.startUpdateGlobalAttributeValue(activity.context, "key_value_db", "pushChannel", "um", new ServiceResultReceiver(new Handler(), new BlankResultCallback(this)));
        }
    }
}
