/*
 * moveItem's translationX is the only state shown on screen: screenWidth means closed, fully off
 * to the right, and 0 means open. Both views share this one listener, so a gesture on either one
 * updates the same downX, startTranslation and dragging fields. bindTouch must be called to attach
 * it. reset closes the item instantly, cancelling any running animation.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.ixverex.muguang.adapter.DynamicListAdapter;
import cn.ixverex.muguang.listener.ItemClickCallback;
import cn.ixverex.muguang.utils.AppUtils;

/**
 * 动态列表项的左滑：手指在 touchItem 上左滑时 moveItem 从屏幕右侧跟着滑入，松手后过半则停在打开位置，否则退回；
 * 没有滑动的点击在关闭时打开该动态，在打开时收回 moveItem。
 */
public class SwipeLayoutController implements View.OnTouchListener {
    private final RelativeLayout touchItem;
    private final RelativeLayout moveItem;
    private final int position;
    private final ItemClickCallback callback;
    private final int screenWidth;
    /**
     * This is the system touch slop; moves within it still count as a tap.
     */
    private final int touchSlop;
    private float downX;
    /**
     * This is the translationX at the down event. Drags are applied relative to it, so dragging an
     * open item to the right closes it.
     */
    private float startTranslation;
    private boolean dragging = false;

    public SwipeLayoutController(Context context, RelativeLayout touchItem, RelativeLayout moveItem, int position,
            DynamicListAdapter.ViewHolder holder, ItemClickCallback callback) {
        this.touchItem = touchItem;
        this.moveItem = moveItem;
        this.position = position;
        this.callback = callback;
        this.screenWidth = AppUtils.getScreenWidth(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bindTouch() {
        touchItem.setOnTouchListener(this);
        moveItem.setOnTouchListener(this);
    }

    public void reset() {
        moveItem.animate().cancel();
        // Jumps straight to closed without animating; cancelling first stops a running animation
        // from overwriting this position.
        moveItem.setTranslationX(screenWidth);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                startTranslation = moveItem.getTranslationX();
                dragging = false;
                // Returning true on the down event is what makes the later move and up events
                // reach this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // Once dragging starts, parents such as the list stop intercepting, so
                    // vertical scrolling cannot take over a horizontal swipe.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The value is clamped to 0..screenWidth. On a 1080 px screen, a closed item
                    // dragged 300 px left sits at 780, and a drag to the right from closed stays
                    // at 1080.
                    moveItem.setTranslationX(Math.max(0, Math.min(screenWidth, startTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Half-way rule: on a 1080 px screen, a translation below 540 opens the item
                    // and 540 or more closes it.
                    boolean open = moveItem.getTranslationX() < screenWidth / 2;
                    moveItem.animate().translationX(open ? 0 : screenWidth).setDuration(200).start();
                } else if (moveItem.getTranslationX() < screenWidth) {
                    moveItem.animate().translationX(screenWidth).setDuration(200).start();
                } else if (callback != null) {
                    callback.onDynamicItemClick(position);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancel restores the position from before the gesture instead of applying
                    // the half-way rule.
                    moveItem.animate().translationX(startTranslation).setDuration(200).start();
                }
                return true;
            default:
                return false;
        }
    }
}
