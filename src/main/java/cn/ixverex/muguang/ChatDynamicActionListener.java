/*
 * A click listener that holds its ChatDynamicActivity and ignores which view was clicked, leaving
 * all of the work to that activity.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Every click calls the activity's showSharePopup.
 */
class ChatDynamicActionListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    ChatDynamicActionListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSharePopup();
    }
}
