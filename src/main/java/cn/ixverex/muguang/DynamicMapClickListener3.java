/*
 * Holds one dynamic and opens DynamicMapActivity at its latitude and longitude with its location
 * text, as DynamicLocationClickListener does.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

/**
 * Same map launch as DynamicLocationClickListener, set on the location bar.
 */
class DynamicMapClickListener3 implements View.OnClickListener {
    final PersionDynamicActivity activity;
    final DynamicBean dynamic;

    DynamicMapClickListener3(PersionDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        // The values are read at tap time, so later changes to the held DynamicBean show on the
        // map.
        DynamicMapActivity.start(activity.context, dynamic.getLatitude(), dynamic.getLongitude(), dynamic.getLocation());
    }
}
