/*
 * onBottom can run several times in one fling, because every downward step that finds no more room
 * triggers it. Upward steps and calls with dy 0 never trigger it.
 */
package cn.ixverex.muguang.component;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 向下滚到底时调用 onBottom。
 */
public abstract class OnRecyclerViewScrollBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    public abstract void onBottom();
}
