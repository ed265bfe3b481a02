package cn.ixverex.muguang;

import android.view.View;

class DotVisibilityRunnable implements Runnable {

    final MainActivity activity;

    DotVisibilityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mirrors dynamicLoaded onto the unread dot and locationReady (friends have new dynamics)
        // onto the favour dot. GONE also frees the dot's layout space.
        if (activity.dynamicLoaded) {
            activity.msgUnreadView.setVisibility(View.VISIBLE);
        } else {
            activity.msgUnreadView.setVisibility(View.GONE);
        }
        activity.favourUnreadView.setVisibility(activity.locationReady ? View.VISIBLE : View.INVISIBLE);
    }
}
