/*
 * Links the sub-pager to MyDynamicActivity: while a page is dragged it fades the text panel and
 * info bar, and when a page is selected it asks the activity to show that dynamic.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

class DynamicPagerChangeListener implements ViewPager.OnPageChangeListener {
    final MyDynamicActivity.SubPagerAdapter holder;

    DynamicPagerChangeListener(MyDynamicActivity.SubPagerAdapter holder1) {
        holder = holder1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fade the text panel and info bar out while leaving the current page
        float tempAlpha = holder.activity.subPager.getCurrentItem() == position ? 1 - positionOffset * 1.2f : positionOffset;
        // Negative values are clamped to 0, since view alpha runs from 0 to 1.
        holder.activity.textDetailPanel.setAlpha(tempAlpha > 0 ? tempAlpha : 0f);
        holder.activity.infoBar.setAlpha(tempAlpha > 0 ? tempAlpha : 0f);

    }

    @Override
    public void onPageSelected(int position) {
        // position is the index in the sub-pager's adapter.
        holder.activity.showDynamic(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
