/*
 * Back button handler for NavigationActivity that just finishes the activity when its view is
 * clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class NavigationBackClickListener implements View.OnClickListener {

    final NavigationActivity activity;

    NavigationBackClickListener(NavigationActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
