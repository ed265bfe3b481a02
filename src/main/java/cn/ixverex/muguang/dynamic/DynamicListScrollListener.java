/*
 * Turns list scrolling into camera show or hide signals for CityDynamicFragment. Within the same
 * top row it compares the first child's pixel top with the last one and reports only moves larger
 * than owner.scrollThreshold. Moving to a different top row reports at once and records that row
 * in owner.lastScrollPosition.
 */
package cn.ixverex.muguang.dynamic;

import android.widget.AbsListView;

class DynamicListScrollListener implements AbsListView.OnScrollListener {
    final CityDynamicFragment owner;

    private int lastVisibleY;

    DynamicListScrollListener(CityDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        if (owner.isAtLastScrollPosition(firstVisibleItem)) {
            int top = owner.getFirstChildTop();
            // Example: lastVisibleY 0, top -30 and a threshold of 10 give a difference of 30,
            // which passes, and 0 > -30 reports isUp true.
            boolean changed = (Math.abs(lastVisibleY - top) > owner.scrollThreshold);
            if (changed) {
                if (lastVisibleY > top) {
                    owner.handleCameraVisibility(true);
                } else {
                    owner.handleCameraVisibility(false);
                }
            }
            // Updated even after a move below the threshold, so slow drags are measured step by
            // step and never add up.
            lastVisibleY = top;
        } else if (firstVisibleItem > owner.lastScrollPosition) {
            owner.handleCameraVisibility(true);
            lastVisibleY = owner.getFirstChildTop();
            owner.lastScrollPosition = firstVisibleItem;
        } else {
            owner.handleCameraVisibility(false);
            lastVisibleY = owner.getFirstChildTop();
            owner.lastScrollPosition = firstVisibleItem;
        }
    }
}
