/*
 * Handles the delete-or-report entry in ChatDynamicActivity's share popup. After closing that
 * popup, the owner of the dynamic gets a remote delete request and anyone else gets the report
 * popup.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class DeleteDynamicClickListener implements View.OnClickListener {
    final ChatDynamicActivity activity;
    final String ownerId;

    DeleteDynamicClickListener(ChatDynamicActivity activity, String ownerId) {
        this.activity = activity;
        this.ownerId = ownerId;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();

        // Ownership is decided by comparing ids. The dynamic's key is read from currentDetails at
        // click time, and the activity receives the delete result.
        if (activity.currentUserId.equals(ownerId)) {
            RemoteApi.getInstance(activity.context).deleteDynamic(
                    activity.currentUserId, activity.currentDetails.getDynamic().getKey(), activity);
        } else {
            activity.showReportPopup(activity.currentDetails.getDynamic());
        }
    }
}
