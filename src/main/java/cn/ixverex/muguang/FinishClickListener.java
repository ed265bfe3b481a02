/*
 * A click handler that finishes the ChatDynamicActivity, closing the screen on any click of the
 * view it is attached to.
 */
package cn.ixverex.muguang;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    FinishClickListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
