// Stand-in for ObservableNomalGridView (absent from the served android-observablescrollview 1.6.0 aar):
// the served ObservableGridView, whose header views scroll with the grid; item clicks give the position among the
// adapter's own items, without the header rows.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

public class ObservableNomalGridView extends ObservableGridView {

    public ObservableNomalGridView(Context context) {
        super(context);
    }

    public ObservableNomalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNomalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int first = getHeaderViewCount() * getNumColumns();
                if (position >= first) {
                    listener.onItemClick(parent, view, position - first, id);
                }
            }
        });
    }
}
