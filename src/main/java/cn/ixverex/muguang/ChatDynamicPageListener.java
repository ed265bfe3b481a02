/*
 * Fades the activity's text detail panel and info bar as the detail pager is dragged, and refills
 * the detail views for whichever page becomes selected.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

class ChatDynamicPageListener implements ViewPager.OnPageChangeListener {
    final ChatDynamicActivity.DetailPanelPagerAdapter host;

    ChatDynamicPageListener(ChatDynamicActivity.DetailPanelPagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        if (host.activity.subPager.getCurrentItem() == position) {
            // When the scroll starts from the current page, the offset becomes a fade-out. An
            // offset of 0.5 gives 1 - 0.6 = 0.4, and offsets past about 0.83 turn negative and are
            // shown as 0. In the other case the raw offset is used as the alpha.
            arg1 = 1 - 1.2f * arg1;
        }

        host.activity.textDetailPanel.setAlpha(arg1 > 0 ? arg1 : 0);
        host.activity.infoBar.setAlpha(arg1 > 0 ? arg1 : 0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        // fillDetailViews receives the new page index, so the panel content follows the page that
        // was swiped to.
        host.activity.fillDetailViews(index);
    }
}
