/*
 * Only calls dismiss on reportPopup, doing the same as PersionDynamicCloseDialogListener for
 * another button.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Cancel button of the report popup: closes it without sending any report.
 */
class PersionDynamicDismissDialogListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicDismissDialogListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
    }
}
