/*
 * A page change listener for PersionDynamicActivity whose three callbacks are empty; it keeps the
 * activity but never reads it, so attaching it has no effect on paging.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the outer single-page pager; it ignores all paging events.
 */
class NoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final PersionDynamicActivity activity;

    NoopPageChangeListener(PersionDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
