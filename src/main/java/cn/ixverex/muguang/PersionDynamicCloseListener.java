/*
 * Only dismisses the activity's sharePopup; the share card and any report are left untouched.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the share popup.
 */
class PersionDynamicCloseListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicCloseListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
