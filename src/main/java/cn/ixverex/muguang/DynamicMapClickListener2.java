/*
 * Behaves like the other map click listener: a click starts DynamicMapActivity with the captured
 * bean's coordinates and location text.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DynamicMapClickListener2 implements View.OnClickListener {
    final MyDynamicActivity activity;
    /**
     * The bean is fixed at construction, but its coordinates are read when the click happens, not
     * when the listener is built.
     */
    final DynamicBean bean;

    DynamicMapClickListener2(MyDynamicActivity activity2, DynamicBean bean1) {
        activity = activity2;
        bean = bean1;
    }

    @Override
    public void onClick(View v) {
        DynamicMapActivity.start(activity.context, bean.getLatitude(), bean.getLongitude(), bean.getLocation());
    }
}
