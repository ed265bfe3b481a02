/*
 * Delayed step after the pager reaches its tail page. Once dataLoaded is set, it clears the flag,
 * re-enables the pager, stops the tail shimmer and slides back to page 1. If dataLoaded is not
 * set, nothing changes.
 */
package cn.ixverex.muguang;

class FavourDynamicLoadBottomRunnable implements Runnable {
	private final FavourDynamicPageChangeListener pageListener;

	FavourDynamicLoadBottomRunnable(FavourDynamicPageChangeListener listener) {
		this.pageListener = listener;
	}

	@Override
	public void run() {
		if (pageListener.activity.dataLoaded) {
			pageListener.activity.dataLoaded = false;
			pageListener.activity.imagePager.setEnabled(true);
			pageListener.activity.tailShimmer.stopShimmerAnimation();
			pageListener.activity.imagePager.setCurrentItem(1, true);
		}
	}
}
