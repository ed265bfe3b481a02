package cn.ixverex.muguang.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
    private ScaledScroller scroller = null;

    /**
     * Constructor over  ViewPager
     */
    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    /**
     * Constructor over  ViewPager with attributes
     */
    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private void postInitViewPager() {
        // Replaces ViewPager's private mScroller with a ScaledScroller that reuses the static
        // sInterpolator. Any failure is swallowed, leaving the default scroller in place and
        // this.scroller null.
        try {
            Field scroller;
            Field interpolator;
            Class<?> viewpager = ViewPager.class;
            scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, so it is read with a null instance.
            this.scroller = new ScaledScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double f) {
        // Works only if the reflection in postInitViewPager succeeded; otherwise scroller is null
        // here.
        scroller.setScaleFactor(f);
    }
}
