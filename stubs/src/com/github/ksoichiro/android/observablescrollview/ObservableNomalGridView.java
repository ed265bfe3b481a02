// Stand-in for ObservableNomalGridView (absent from the served android-observablescrollview 1.6.0 aar):
// the served ObservableGridView, whose header views scroll with the grid.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;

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
}
