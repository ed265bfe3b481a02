/*
 * A click handler that calls dismiss on the ChatDynamicActivity's reportPopup and does nothing
 * else.
 */
package cn.ixverex.muguang;

import android.view.View;

class CloseShareDialogListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    CloseShareDialogListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
    }
}
