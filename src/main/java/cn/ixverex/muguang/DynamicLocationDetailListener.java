/*
 * Opens DynamicMapActivity for the held dynamic when the view is clicked, passing its latitude,
 * longitude and location text, which are read at click time.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DynamicLocationDetailListener implements View.OnClickListener {
    final ChatDynamicActivity activity;
    final DynamicBean dynamic;

    DynamicLocationDetailListener(ChatDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.dynamic = bean;
    }

    @Override
    public void onClick(View view) {
        DynamicMapActivity.start(activity.context, dynamic.getLatitude(),
                dynamic.getLongitude(), dynamic.getLocation());
    }
}
