package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class MarkBadgeCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    MarkBadgeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Ignores resultCode and always marks hasUnreadMessages before the refresh call.
        activity.hasUnreadMessages = true;
        activity.updateUnreadDots();
    }
}
