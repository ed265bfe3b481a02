/*
 * Handles the action button by calling showSharePopup on every tap, with no check of ownership or
 * loading state.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Opens the share/report popup for the dynamic shown.
 */
class PersionDynamicActionClickListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicActionClickListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSharePopup();
    }
}
