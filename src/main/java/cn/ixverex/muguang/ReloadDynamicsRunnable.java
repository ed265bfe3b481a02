package cn.ixverex.muguang;

import android.os.Handler;
import android.view.View;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ReloadDynamicsRunnable implements Runnable {

    final MainActivity activity;

    ReloadDynamicsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removes every bar from the container before the list is cleared and the count reset, so
        // no view outlives its list entry. Then it reloads.
        for (View view : activity.publishBars) {
            activity.bodyContainer.removeView(view);
        }
        activity.publishCount.set(0);
        activity.publishBars.clear();
        DBIntentService.startSelectAllPublishDynamic(activity.context, new ServiceResultReceiver(new Handler(), new DynamicsLoadCallback(this)));
    }
}
