/*
 * A click handler that calls dismiss on the ChatDynamicActivity's sharePopup and has no other
 * effect.
 */
package cn.ixverex.muguang;

import android.view.View;

class DismissMainDialogListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    DismissMainDialogListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
