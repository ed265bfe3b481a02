/*
 * Only the duration is changed, and it is truncated to an int: a factor of 1.5 turns 250 ms into
 * 375 ms, and 0.5 turns 333 ms into 166 ms. A factor of 0 makes every scroll finish immediately.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by a scale factor (1 by default).
 */
class ScaledScroller extends Scroller {
    private double scaleFactor = 1;

    ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
