package cn.ixverex.muguang;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ServiceFlagCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    ServiceFlagCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        final String result = resultData.getString("result");
        // Only the exact string "1" sets hasNewFriendDynamics. A null, empty or any other value
        // clears it.
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("1")) {
                activity.hasNewFriendDynamics = true;
            } else {
                activity.hasNewFriendDynamics = false;
            }
        } else {
            activity.hasNewFriendDynamics = false;
        }
        // The last message time is queried before updateUnreadDots runs with the new flag.
        activity.queryLastMsgTime();
        activity.updateUnreadDots();
    }
}
