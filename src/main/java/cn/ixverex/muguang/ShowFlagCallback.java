package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ShowFlagCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    ShowFlagCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Sets hasNewFriendDynamics first so that updateUnreadDots already sees it as true.
        activity.hasNewFriendDynamics = true;
        activity.updateUnreadDots();
    }
}
