/*
 * Handles the say-hi tap by comparing the signed-in user's id with the shown profile's id, then
 * starting FastChatActivity with that profile and the current dynamic.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Say-hi: opens the quick chat with the owner of the shown dynamic, unless it is the user's own.
 */
class DynamicChatClickListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    DynamicChatClickListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Equal ids mean the user's own dynamic, and the tap does nothing.
        if (!activity.currentUserId.equals(activity.userInfo.getUserId())) {
            FastChatActivity.start(activity.context, activity.userInfo, activity.currentDynamicItem.getDynamic());
        }
    }
}
