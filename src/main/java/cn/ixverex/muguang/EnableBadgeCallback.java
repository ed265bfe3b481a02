package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class EnableBadgeCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    EnableBadgeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Sets dynamicLoaded whatever the result says, then refreshes through shareImageToWeixin.
        activity.dynamicLoaded = true;
        activity.shareImageToWeixin();
    }
}
