/*
 * A click handler that dismisses the ChatDynamicActivity's reportPopup and does nothing else.
 */
package cn.ixverex.muguang;

import android.view.View;

class CloseMoreDialogListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    CloseMoreDialogListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
    }
}
