/*
 * Stores the push channel value "xm" under key pushChannel in key_value_db through
 * DBIntentService, on a thread that XiaomiPushReceiver.onCommandResult starts.
 */
package cn.ixverex.muguang.receiver;

import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.service.DBIntentService;

class XiaomiChannelSaver implements Runnable {
    final XiaomiPushReceiver receiver;

    XiaomiChannelSaver(XiaomiPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // A Handler can only be built on a thread with a Looper, and loop() then keeps this thread
        // running so the service result can be delivered here.
        Looper.prepare();
        Handler handler = new Handler();
        DBIntentService.startUpdateGlobalAttributeValue(receiver.mContext, "key_value_db", "pushChannel", "xm", new ServiceResultReceiver(handler, new XiaomiChannelCallback(this)));
        Looper.loop();
    }
}
