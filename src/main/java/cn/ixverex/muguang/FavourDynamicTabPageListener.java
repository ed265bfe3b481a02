/*
 * Page listener on the activity's subPager. While swiping, it fades the text panel, bottom bar and
 * info bar; on each selection it shows that dynamic and starts loading more when few pages remain.
 * Once loadingMore is set, later selections start no new load until something clears the flag.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixverex.muguang.bean.DynamicListBean;

class FavourDynamicTabPageListener implements ViewPager.OnPageChangeListener {
	private final FavourDynamicActivity.ContentPagerAdapter holder;

	FavourDynamicTabPageListener(FavourDynamicActivity.ContentPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (holder.activity.subPager.getCurrentItem() == position) {
			// When swiping away from the current page, alpha becomes 1 - 1.2 × offset; for
			// example, an offset of 0.5 gives 0.4, and the value reaches 0 before the swipe ends.
			// Negative values are clamped to 0 below.
			positionOffset = 1 - positionOffset * 1.2f;
		}
		holder.activity.textDetailPanel.setAlpha(positionOffset > 0 ? positionOffset : 0);
		holder.activity.bottomBar.setAlpha(positionOffset > 0 ? positionOffset : 0);
		holder.activity.infoBar.setAlpha(positionOffset > 0 ? positionOffset : 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		holder.activity.showDynamic(position);

		// This counts the pages after the current one; for example, 20 pages at item 15 leaves 4,
		// which is within the limit of 5 that triggers a load.
		int currentCount = holder.activity.dynamicAdapter.getCount() - holder.activity.subPager.getCurrentItem() - 1;
		if (!holder.activity.loadingMore && currentCount <= 5) {
			holder.activity.loadingMore = true;
			holder.activity.progressBar3.setVisibility(View.VISIBLE);
			holder.activity.progressBar3.progressiveStart();
			// The progress bar starts even when the list is null or empty, in which case no load
			// is made.
			if (holder.activity.dynamicList != null && holder.activity.dynamicList.size() > 0) {
				holder.activity.pageOffset = ((DynamicListBean) holder.activity.dynamicList.get(holder.activity.dynamicList.size() - 1)).getDynamic().getCreateOn();
				holder.activity.loadFriendDynamics();
			}
		}
	}
}
