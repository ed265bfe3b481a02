/*
 * A page-change listener for ChatDynamicActivity whose three callbacks are all empty, so attaching
 * it makes scrolling and page selection trigger nothing.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatDynamicActivity activity;

    NoOpPageChangeListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
