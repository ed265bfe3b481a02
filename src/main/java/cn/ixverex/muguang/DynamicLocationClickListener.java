/*
 * Handles taps for the one dynamic bound at construction, passing its latitude, longitude and
 * location text unchanged to DynamicMapActivity.start.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

/**
 * Opens the map screen at this dynamic's coordinates and location text.
 */
class DynamicLocationClickListener implements View.OnClickListener {
    final PersionDynamicActivity activity;
    /**
     * Fixed per listener, so each item's view needs its own instance.
     */
    final DynamicBean dynamic;

    DynamicLocationClickListener(PersionDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        DynamicMapActivity.start(activity.context, dynamic.getLatitude(), dynamic.getLongitude(), dynamic.getLocation());
    }
}
