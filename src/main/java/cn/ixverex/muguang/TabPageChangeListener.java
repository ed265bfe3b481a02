/*
 * Drives two alphas from the swipe offset of PersionDynamicActivity.DetailPagerAdapter's pager,
 * and rebinds the detail views through access$6300 when a page is selected.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

/**
 * Fades the detail panel and info bar while swiping, and binds the newly selected dynamic.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PersionDynamicActivity.DetailPagerAdapter host;

    TabPageChangeListener(PersionDynamicActivity.DetailPagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        PersionDynamicActivity activity = host.activity;
        // When the given position is the current item, offset 0.5 gives alpha 0.4 and offset 0.9
        // gives -0.08, which is clamped to 0; otherwise the raw offset is used.
        if (activity.subPager.getCurrentItem() == position) {
            // Swiping away from the current page fades out 1.2 times as fast.
            offset = 1 - 1.2f * offset;
        }
        activity.textDetailPanel.setAlpha(offset > 0 ? offset : 0);
        activity.infoBar.setAlpha(offset > 0 ? offset : 0);
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped until bindDynamicPages has bound the first item, so setup does not bind it twice.
        PersionDynamicActivity activity = host.activity;
        if (activity.dynamicList != null && activity.pagesInitialized) {
            PersionDynamicActivity.access$6300(activity, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
