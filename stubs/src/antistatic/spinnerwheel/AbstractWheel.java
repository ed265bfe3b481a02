// Stand-in for android-spinnerwheel's wheel view: shows the adapter's current item and moves to the next item
// on an upward fling or a tap on its lower half, to the previous one on a downward fling or a tap on its upper half.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import antistatic.spinnerwheel.a.b;

import java.util.ArrayList;
import java.util.List;

public class AbstractWheel extends FrameLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private b viewAdapter;
    private int currentItem;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setCurrentItem(currentItem + (e.getY() < getHeight() / 2f ? -1 : 1), true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setCurrentItem(currentItem + (velocityY < 0 ? 1 : -1), true);
                return true;
            }
        });
    }

    public void setViewAdapter(b viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        showCurrentItem();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the item at index (kept within the items); the changing listeners hear of a change. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // An index outside the items is clamped to the first or last item here, whereas the
        // library's non-cyclic wheel ignores it and leaves the current item unchanged.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // animated is ignored, so the new item is shown at once, where the library wheel scrolls
        // to it over time when animated is true.
        showCurrentItem();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void scrollToItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    private void showCurrentItem() {
        removeAllViews();
        if (viewAdapter != null && currentItem < viewAdapter.getItemsCount()) {
            addView(viewAdapter.getItem(currentItem, this), new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && gestureDetector.onTouchEvent(event);
    }
}
