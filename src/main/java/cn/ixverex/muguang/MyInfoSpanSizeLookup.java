/*
 * Span lookup for MyInfoActivity's grid that returns 1 for every position, so each item takes a
 * single span whatever its view type.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.GridLayoutManager;

class MyInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyInfoActivity activity;

    MyInfoSpanSizeLookup(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter.getItemViewType(position) == 0) {
            return 1;
        }
        return 1;
    }
}
