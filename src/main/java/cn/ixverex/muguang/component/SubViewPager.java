/*
 * A ViewPager that decides on each touch whether its parent may take the gesture. On the first
 * page a rightward swipe, and on the last page a leftward swipe, is released to the parent;
 * otherwise the parent is told not to intercept, and a steep movement also scrolls an attached
 * ScrollView by the finger's vertical travel.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SubViewPager extends ViewPager{
    private ScrollView scrollView;
    private float startX, startY, lastRawY;
    private int swipeDirection;
    private final int firstEdgeState = 1;
    private final int lastEdgeState = 2;
    private int edgeState;

    public SubViewPager(Context context) {
        super(context);
    }

    public SubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With a one-page adapter this check matches first, so that page counts as the first edge;
        // other pages need a non-null adapter.
        if (getCurrentItem() == 0) {
            edgeState = firstEdgeState;
        } else if (getCurrentItem() == getAdapter().getCount() - 1) {
            edgeState = lastEdgeState;
        } else {
            edgeState = 0;
        }

        if (edgeState != 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                startY = ev.getY();
                swipeDirection = 0;
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (startX - ev.getX() > 0) {
                    swipeDirection = 1; // swipe left
                } else if (startX - ev.getX() < 0) {
                    swipeDirection = 2; // swipe right
                }
            }
            switch (edgeState) {
                case firstEdgeState:
                    if (swipeDirection == 2) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return super.dispatchTouchEvent(ev);
                    }
                    break;
                case lastEdgeState:
                    if (swipeDirection == 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return super.dispatchTouchEvent(ev);
                    }
                    break;
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                lastRawY = ev.getRawY();
                break;
        }
        float distanceX = Math.abs(ev.getX() - startX);
        float distanceY = Math.abs(ev.getY() - startY);
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        // Angle of the movement from the touch-down point in degrees, 0 for horizontal and 90 for
        // vertical: 10 right and 20 down gives asin(20 / 22.36), about 63. On ACTION_DOWN the
        // distance is 0, the division gives NaN and Math.round returns 0, so no scroll happens.
        int angle = Math.round((float) (Math.asin(distanceY / distance) / Math.PI * 180));
        getParent().requestDisallowInterceptTouchEvent(true);
        if (scrollView != null && Math.abs(angle) >= 60) {
            // Positive when the finger moved up since the last event; raw Y going from 400 to 385
            // scrolls by 15.
            scrollView.smoothScrollBy(0, (int) (lastRawY - ev.getRawY()));
        }
        lastRawY = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param scrollView The ScrollView to which this view pager view belongs to.
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
