/*
 * Items are not recycled: every data change rebuilds the whole row by calling getView for each
 * position with a null convertView. setAdapter moves the observer from the old adapter to the new
 * one, so only the current adapter can trigger rebuilds.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表，把 adapter 的每一项依次排成一行。
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * This is the single child a scroll view allows; every item view goes inside it.
     */
    private final LinearLayout itemLayout;
    private ListAdapter adapter = null;
    private final DataSetObserver observer = new ItemsObserver();

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroll
        // view something to scroll.
        addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a replaced adapter from rebuilding this row when its own data
        // changes.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The row is filled immediately; a null adapter simply leaves it empty.
        fillItems();
    }

    private void fillItems() {
        itemLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every rebuild creates a fresh view for each item.
            itemLayout.addView(adapter.getView(i, null, itemLayout));
        }
    }

    private class ItemsObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    }
}
