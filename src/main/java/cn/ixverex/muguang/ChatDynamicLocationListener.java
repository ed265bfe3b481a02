/*
 * Opens the map screen for one dynamic when clicked. It passes the dynamic's latitude, longitude
 * and location text to DynamicMapActivity.start, using the activity's context.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class ChatDynamicLocationListener implements View.OnClickListener {
    final ChatDynamicActivity activity;
    final DynamicBean dynamic;

    ChatDynamicLocationListener(ChatDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        // The getters run at click time, so the map gets the bean's current values rather than the
        // values it had when this listener was built.
        DynamicMapActivity.start(activity.context, dynamic.getLatitude(),
                dynamic.getLongitude(), dynamic.getLocation());
    }
}
