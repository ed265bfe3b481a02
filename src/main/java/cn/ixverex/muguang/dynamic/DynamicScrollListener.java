/*
 * Turns list scroll movement into up or down steps for
 * FriendDynamicFragment.updateCameraVisibility, which shows or hides the camera after enough steps
 * one way. Steps come from pixel offsets while the first visible row stays the same, and from row
 * indices once it changes.
 */
package cn.ixverex.muguang.dynamic;

import android.widget.AbsListView;

class DynamicScrollListener implements AbsListView.OnScrollListener {

	final FriendDynamicFragment fragment;

	DynamicScrollListener(FriendDynamicFragment friendDynamicFragment) {
		fragment = friendDynamicFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private int lastOffset;

	@Override
	public void onScroll(AbsListView paramAbsListView, int firstVisiableItem, int visibleCount, int totalCount) {
		if (totalCount == 0) {
			return;
		} else if (fragment.isLastScrollPosition(firstVisiableItem)) {
			int offset = fragment.getFirstItemTop();
			// A step counts only when the first row's top moves more than scrollThreshold; e.g.
			// lastOffset 0 and offset -30 with threshold 10 gives 30 > 10, and 0 > -30 reports
			// true.
			if (Math.abs(lastOffset - offset) > fragment.scrollThreshold) {
				if (lastOffset > offset) {
					fragment.updateCameraVisibility(true);
				} else {
					fragment.updateCameraVisibility(false);
				}
			}
			lastOffset = offset;
		} else {
			if (firstVisiableItem > fragment.lastScrollPosition) {
				fragment.updateCameraVisibility(true);
			} else {
				fragment.updateCameraVisibility(false);
			}
			lastOffset = fragment.getFirstItemTop();
			fragment.lastScrollPosition = firstVisiableItem;
		}
	}
}
