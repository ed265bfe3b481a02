/*
 * Only calls dismiss on the activity's reportPopup; it keeps no reference to any dynamic, so one
 * instance fits any report.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the report popup without sending any report.
 */
class PersionDynamicCloseDialogListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicCloseDialogListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
    }
}
