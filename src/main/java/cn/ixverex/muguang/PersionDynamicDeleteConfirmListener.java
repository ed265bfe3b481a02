/*
 * Chooses a branch by comparing the owner id fixed at construction with the signed-in user's id.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

/**
 * The owner deletes the shown dynamic; anyone else gets the report popup for it.
 */
class PersionDynamicDeleteConfirmListener implements View.OnClickListener {
    final PersionDynamicActivity activity;
    /**
     * The dynamic acted on is read from currentDynamicItem at tap time, so this id must belong to
     * that same item.
     */
    final String ownerId;

    PersionDynamicDeleteConfirmListener(PersionDynamicActivity activity, String ownerId) {
        this.activity = activity;
        this.ownerId = ownerId;
    }

    @Override
    public void onClick(View v) {
        // The share popup is closed first on both paths.
        activity.sharePopup.dismiss();
        if (activity.currentUserId.equals(ownerId)) {
            // Deletion sends the current user's id and the dynamic's key, with the activity as the
            // result callback.
            RemoteApi.getInstance(activity.context).deleteDynamic(
                    activity.currentUserId, activity.currentDynamicItem.getDynamic().getKey(), activity);
        } else {
            PersionDynamicActivity.access$6500(activity, activity.currentDynamicItem.getDynamic());
        }
    }
}
