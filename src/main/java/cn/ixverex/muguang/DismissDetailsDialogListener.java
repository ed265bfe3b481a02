/*
 * A click handler that calls dismiss on DynamicDetailsActivity's sharePopup and does nothing else.
 */
package cn.ixverex.muguang;

import android.view.View;

class DismissDetailsDialogListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    DismissDetailsDialogListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
