package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class DynamicsLoadCallback implements ServiceResultReceiver.ResultCallback {

    final ReloadDynamicsRunnable parent;

    DynamicsLoadCallback(ReloadDynamicsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Only the first three dynamics get bars. A null list adds none and leaves the screen
        // empty after the reload.
        ArrayList<PublishDynamicBean> dynamics = resultData.getParcelableArrayList("result");
        if (dynamics != null) {
            for (int i = 0; i < dynamics.size() && i < 3; i++) {
                parent.activity.addPublishDynamicBar(dynamics.get(i));
            }
        }
    }
}
