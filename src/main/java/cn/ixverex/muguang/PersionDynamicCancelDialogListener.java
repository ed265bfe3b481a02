/*
 * Handles the share option in the share popup; the popup is dismissed first, so it is gone before
 * buildShareCard starts the image loads.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the share popup, then builds the share card (sharing follows once its images load).
 */
class PersionDynamicCancelDialogListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicCancelDialogListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        activity.buildShareCard();
    }
}
