/*
 * A click handler that dismisses the ChatDynamicActivity's sharePopup and does nothing else.
 */
package cn.ixverex.muguang;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    DismissDialogClickListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
