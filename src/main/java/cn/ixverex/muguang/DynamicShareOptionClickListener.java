/*
 * Handles one option in MyDynamicActivity's share popup. After closing the popup, it deletes the
 * current dynamic when the tag matches currentUserId, and otherwise opens the report popup for
 * that dynamic.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class DynamicShareOptionClickListener implements View.OnClickListener {
    final MyDynamicActivity activity;
    final String tag;

    DynamicShareOptionClickListener(MyDynamicActivity activity2, String tag1) {
        activity = activity2;
        tag = tag1;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        // equals is called on currentUserId, so that value must not be null; a null tag simply
        // takes the report branch.
        if (activity.currentUserId.equals(tag)) {
            // The activity itself is passed as the callback for the delete result.
            RemoteApi.getInstance(activity.context).deleteDynamic(activity.currentUserId, activity.currentItem.getDynamic().getKey(), activity);
        } else {
            activity.showReportPopup(activity.currentItem.getDynamic());
        }
    }
}
