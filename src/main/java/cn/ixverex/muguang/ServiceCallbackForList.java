/*
 * When the first service result arrives, starts DBIntentService to save the held list of dynamic
 * praises. It passes a new receiver whose EventPostingCallback posts events once the save reports
 * back.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

import java.util.ArrayList;

class ServiceCallbackForList implements ServiceResultReceiver.ResultCallback {
    final BaseActivity context;
    final ArrayList list;

    ServiceCallbackForList(BaseActivity context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // new Handler() binds to the calling thread's looper, so the save result is delivered on
        // that thread.
        DBIntentService.startSaveDynamicPraises(context, list, new ServiceResultReceiver(new Handler(), new EventPostingCallback(ServiceCallbackForList.this)));
    }
}
