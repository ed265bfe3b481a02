package cn.ixverex.muguang;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class HideBadgeCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    HideBadgeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Clears the flag and refreshes before opening the favour list. INVISIBLE keeps the
        // badge's layout space.
        activity.hasNewFriendDynamics = false;
        activity.updateUnreadDots();
        activity.favourUnreadView.setVisibility(View.INVISIBLE);
        FavourFriendsActivity.start(activity);
    }
}
