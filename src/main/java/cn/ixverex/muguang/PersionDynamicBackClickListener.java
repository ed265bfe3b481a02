/*
 * Handles the back button by calling finish on PersionDynamicActivity on every tap; it keeps no
 * state of its own.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the screen, returning to the previous one.
 */
class PersionDynamicBackClickListener implements View.OnClickListener {
    final PersionDynamicActivity activity;

    PersionDynamicBackClickListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
