/*
 * Turns list scroll callbacks into up or down steps for the owner's camera-button logic. While the
 * first visible row stays the same, it compares that row's top offset with the last one. When the
 * row changes, it compares row indices instead and records the new row in owner.currentItemIndex.
 */
package cn.ixverex.muguang.dynamic;

import android.widget.AbsListView;

    class ScrollListener implements AbsListView.OnScrollListener {
        private int         previousOffset;
        final RecommendFragment owner;

        ScrollListener(RecommendFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if(totalItemCount == 0) return;
            if(owner.isCurrentItem(firstVisibleItem)) {
                int currentOffset = owner.getFirstChildTop();
                // Example: the offset moves from -10 to -30, a difference of 20; if that exceeds
                // scrollThreshold, -10 > -30 counts as scrolling up.
                final boolean pastThreshold = Math.abs(previousOffset - currentOffset)
                        > owner.scrollThreshold;
                if(pastThreshold) {
                    if(previousOffset > currentOffset) {
                        owner.handleScrollDirection(true);
                    } else {
                        owner.handleScrollDirection(false);
                    }
                }
                previousOffset = currentOffset;

            } else {
                if(firstVisibleItem > owner.currentItemIndex) {
                    owner.handleScrollDirection(true);
                } else {
                    owner.handleScrollDirection(false);
                }
                previousOffset = owner.getFirstChildTop();
                owner.currentItemIndex = firstVisibleItem;
            }
        }
    }
