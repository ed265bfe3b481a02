/*
 * Turns the first and third pages of the activity's imagePager into load triggers. Landing on page
 * 0 resets pageOffset to 0 and reloads. Landing on page 2 loads again from the last item's
 * createOn. In both cases subPager is disabled, and if the matching shimmer exists, the pager is
 * locked and a runnable posted 1500 ms later unlocks it once dataLoaded is set.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import cn.ixverex.muguang.bean.DynamicListBean;

class FavourDynamicPageChangeListener implements ViewPager.OnPageChangeListener {
	final FavourDynamicActivity activity;

	FavourDynamicPageChangeListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == 0) {
			activity.pageOffset = 0;
			// The lock and the delayed unlock happen only when headShimmer exists; the reload runs
			// either way.
			if (activity.headShimmer != null) {
				activity.headShimmer.startShimmerAnimation();
				activity.imagePager.setEnabled(false);
				new Handler().postDelayed(new FavourDynamicLoadTopRunnable(this), 1500);
			}
			activity.loadFriendDynamics();
			activity.subPager.setEnabled(false);
		}

		if (arg0 == 2) {
			if (activity.tailShimmer != null) {
				activity.tailShimmer.startShimmerAnimation();
				activity.imagePager.setEnabled(false);
				new Handler().postDelayed(new FavourDynamicLoadBottomRunnable(this), 1500);
			}
			// With a null or empty list no load is made, yet subPager is still disabled below.
			if (activity.dynamicList != null && activity.dynamicList.size() > 0) {
				// For example, if the last entry's createOn is 1500, pageOffset becomes 1500
				// before loadFriendDynamics runs.
				activity.pageOffset = ((DynamicListBean) activity.dynamicList.get(activity.dynamicList.size() - 1)).getDynamic().getCreateOn();
				activity.loadFriendDynamics();
			}
			activity.subPager.setEnabled(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
