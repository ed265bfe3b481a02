package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the share popup before sending the activity's logout broadcast.
 */
class DismissThenActionListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    DismissThenActionListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();

        activity.sendLogoutBroadcast();
    }
}
