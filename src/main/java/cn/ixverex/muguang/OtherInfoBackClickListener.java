/*
 * Handles the back button by calling finish on the OtherInfoActivity given at construction;
 * nothing else is done on the way out.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes this profile screen.
 */
class OtherInfoBackClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    OtherInfoBackClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
