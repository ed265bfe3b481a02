/*
 * Opens DynamicMapActivity at the latitude, longitude and location name of the DynamicBean
 * captured at construction, using the owning activity's context.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DynamicMapClickListener implements View.OnClickListener {
    final MyDynamicActivity activity;
    /**
     * Bound once, since the field is final; showing a different bean needs a new listener.
     */
    final DynamicBean bean;

    DynamicMapClickListener(MyDynamicActivity activity2, DynamicBean bean1) {
        activity = activity2;
        bean = bean1;
    }

    @Override
    public void onClick(View v) {
        DynamicMapActivity.start(activity.context, bean.getLatitude(), bean.getLongitude(), bean.getLocation());
    }
}
