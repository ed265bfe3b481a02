package cn.ixverex.muguang;

import android.view.View;

class DotVisibilityRunnable implements Runnable {

    final MainActivity activity;

    DotVisibilityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mirrors hasUnreadMessages onto the unread dot and hasNewFriendDynamics onto the favour
        // dot. GONE also frees the dot's layout space.
        if (activity.hasUnreadMessages) {
            activity.msgUnreadView.setVisibility(View.VISIBLE);
        } else {
            activity.msgUnreadView.setVisibility(View.GONE);
        }
        activity.favourUnreadView.setVisibility(activity.hasNewFriendDynamics ? View.VISIBLE : View.INVISIBLE);
    }
}
