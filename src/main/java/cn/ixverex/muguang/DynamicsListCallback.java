package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class DynamicsListCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    DynamicsListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        ArrayList<PublishDynamicBean> dynamics = resultData.getParcelableArrayList("result");
        if (dynamics != null) {
            // Adds bars for at most the first three dynamics, and a null list adds none. Nothing
            // is cleared first, unlike in ReloadDynamicsRunnable.
            for (int i = 0; i < dynamics.size() && i < 3; i++) {
                activity.addPublishDynamicBar(dynamics.get(i));
            }
        }
    }
}
