// Stand-in for PullZoomView's PullToZoomRecyclerViewEx (not in the served pullzoomview 1.0.0 aar): a RecyclerView
// whose first item holds the zoom and header views and grows while the list is pulled down at its top.
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PullToZoomRecyclerViewEx extends PullToZoomBase<RecyclerView> {

    private FrameLayout mHeaderContainer;
    private int mHeaderHeight;

    public PullToZoomRecyclerViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mZoomView == null || isHideHeader() || !isPullToZoomEnabled() || !isParallax()) {
                    return;
                }
                float f = mHeaderHeight - mHeaderContainer.getBottom();
                if (f > 0 && f < mHeaderHeight) {
                    mHeaderContainer.scrollTo(0, -(int) (0.65 * f));
                } else if (mHeaderContainer.getScrollY() != 0) {
                    mHeaderContainer.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected RecyclerView createRootView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        mHeaderContainer = new FrameLayout(getContext());
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateHeaderView();
    }

    private void updateHeaderView() {
        if (mHeaderContainer == null) {
            return;
        }
        mHeaderContainer.removeAllViews();
        if (mZoomView != null) {
            mHeaderContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            mHeaderContainer.addView(mHeaderView);
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        updateHeaderView();
    }

    @Override
    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        updateHeaderView();
    }

    /** Shows the adapter with the zoom and header views as its first item. */
    public void setAdapterAndLayoutManager(RecyclerViewHeaderAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        if (adapter.getHeaderCount() == 0) {
            adapter.addHeaderView(new RecyclerViewHeaderAdapter.ExtraItem<>(0,
                    new RecyclerView.ViewHolder(mHeaderContainer) {
                    }));
        }
        mRootView.setLayoutManager(layoutManager);
        mRootView.setAdapter(adapter);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRootView.addOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return mRootView;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
        mHeaderHeight = params.height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderHeight == 0 && mHeaderContainer != null) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = Math.abs(newScrollValue) + mHeaderHeight;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    protected void smoothScrollToTop() {
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                mHeaderContainer.setLayoutParams(params);
            }
        });
        animator.start();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRootView.canScrollVertically(-1);
    }
}
