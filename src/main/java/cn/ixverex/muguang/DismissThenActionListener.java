package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the share popup, then builds the share content (shared once its images load).
 */
class DismissThenActionListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    DismissThenActionListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();

        activity.prepareShareContent();
    }
}
