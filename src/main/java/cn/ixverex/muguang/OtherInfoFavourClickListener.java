/*
 * Handles the follow button by reading the loaded profile's relation, then either asking RemoteApi
 * to follow the user or opening the activity's follow popup.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

/**
 * Follow button: attention 0 or 1 follows the user; any other value asks to confirm the unfollow.
 */
class OtherInfoFavourClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    OtherInfoFavourClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps before the profile has loaded are ignored.
        if (activity.user != null) {
            int attention = activity.user.getRelation().getAttention();
            if (attention == 0 || attention == 1) {
                // The request uses the activity's token and the profile's user id, and the
                // activity itself receives the result.
                RemoteApi.getInstance(activity.context).addAttention(activity.token,
                        activity.userInfo.getUserId(), activity);
            } else {
                activity.showFollowPopup();
            }
        }
    }
}
