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
        // Sets hasUnreadMessages whatever the result says, then refreshes through updateUnreadDots.
        activity.hasUnreadMessages = true;
        activity.updateUnreadDots();
    }
}
