/*
 * Stores the receiver's current pushToken under key pushToken in key_value_db through
 * DBIntentService, on a thread that HuaweiPushReceiver.onToken starts.
 */
package cn.ixverex.muguang.receiver;

import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.service.DBIntentService;

class HuaweiTokenSaver implements Runnable {
    final HuaweiPushReceiver receiver;

    HuaweiTokenSaver(HuaweiPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // A Handler can only be built on a thread with a Looper, and loop() then keeps this thread
        // running so the service result can be delivered here.
        Looper.prepare();
        Handler handler = new Handler();
        DBIntentService.startUpdateGlobalAttributeValue(receiver.appContext, "key_value_db", "pushToken", receiver.pushToken, new ServiceResultReceiver(handler, new HuaweiTokenCallback(this)));
        Looper.loop();
    }
}
