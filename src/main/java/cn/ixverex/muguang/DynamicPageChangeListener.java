/*
 * A page change callback for a ViewPager in MyDynamicActivity whose three methods are all empty,
 * so attaching it has no effect on scrolling or selection.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

class DynamicPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final MyDynamicActivity activity;

    DynamicPageChangeListener2(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
