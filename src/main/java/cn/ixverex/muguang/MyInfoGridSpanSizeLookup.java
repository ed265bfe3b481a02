/*
 * Span lookup for MyInfoActivity's grid: items of view type 0 take three spans and all other items
 * take one. With three columns, a type 0 item fills a whole row.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.GridLayoutManager;

class MyInfoGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyInfoActivity activity;

    MyInfoGridSpanSizeLookup(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter.getItemViewType(position) == 0) {
            return 3;
        }
        return 1;
    }
}
