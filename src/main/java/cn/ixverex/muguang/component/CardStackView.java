/*
 * Touch events update dragOffsetX and dragOffsetY, and each change calls requestLayout, so
 * onLayout repositions the cards from those offsets. A release past a third of the width hands
 * over to CardStackController. The controller marks the top card as cardBeingRemoved and animates
 * it off screen, and touches are refused while that field is set. RemoveCardListener takes the
 * card out of the group and then forwards it to the listener given to setOnCardRemovedListener.
 */
package cn.ixverex.muguang.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一叠卡片，最后一个子视图在最上面。最上面的卡片跟着手指拖动，拖过三分之一宽度松手就飞出并移除，
 * 下面的卡片随之上移放大；移除后通知 OnCardRemovedListener。
 */
public class CardStackView extends ViewGroup {
    /**
     * This is the vertical step in pixels per level below the top: a card two levels down sits 40
     * px lower.
     */
    private static final int CARD_OFFSET = 20;
    /**
     * This is the scale lost per level: a card two levels down is drawn at 1 - 2 * 0.05 = 0.9.
     */
    private static final float CARD_SCALE_STEP = 0.05f;

    /**
     * Non-null while a card is flying out; onTouchEvent refuses touches and onLayout treats this
     * card as the top one.
     */
    View cardBeingRemoved = null;
    int translationX = 0;
    int translationY = 0;
    /**
     * This is the finger's offset from the down point; onLayout adds it only to the top card's
     * position.
     */
    int dragOffsetX = 0;
    int dragOffsetY = 0;
    /**
     * Removes a card from the group before notifying the external listener, which may be null.
     */
    OnCardRemovedListener cardRemovedListener = new RemoveCardListener();
    private OnCardRemovedListener listener = null;
    private final CardStackController controller = new CardStackController(this);
    private float downX;
    private float downY;

    public interface OnCardRemovedListener {
        void onCardRemoved(View card);
    }

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCardRemovedListener(OnCardRemovedListener listener) {
        this.listener = listener;
    }

    private class RemoveCardListener implements OnCardRemovedListener {
        @Override
        public void onCardRemoved(View card) {
            removeView(card);
            if (listener != null) {
                listener.onCardRemoved(card);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs. The group takes the size its parent
        // offers, or the suggested minimum when the spec is unspecified.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        // 顶部卡片移开的比例，下面的卡片按比例上移一层
        float progress = width == 0 ? 0 : Math.min(1f, (Math.abs(translationX) + Math.abs(dragOffsetX)) / (float) width);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every card is centred horizontally. The top edge is 0 for the top card and grows by
            // CARD_OFFSET per level below it.
            int left = (width - child.getMeasuredWidth()) / 2;
            // The top card is the flying card if there is one, otherwise the last child. It
            // follows the drag offsets and is not rescaled here.
            if (child == cardBeingRemoved || i == count - 1 && cardBeingRemoved == null) {
                child.layout(left + dragOffsetX, dragOffsetY, left + dragOffsetX + child.getMeasuredWidth(), dragOffsetY + child.getMeasuredHeight());
                continue;
            }
            // The level counts the cards above this one, excluding a flying card, minus progress.
            // Example: three children, nothing being removed, width 300 and a drag of 150 give
            // progress 0.5. The middle child (i 1) then gets level 1 - 0.5 = 0.5, so its top is 10
            // and its scale 0.975.
            float level = (cardBeingRemoved == null ? count - 1 - i : count - 2 - i) - progress;
            // This clamp is needed once a card is being removed. The card just below the flying
            // one starts at level 0, and subtracting progress would otherwise lift it above the
            // top and scale it past 1.
            level = Math.max(0, level);
            int top = (int) (level * CARD_OFFSET);
            child.setScaleX(1 - level * CARD_SCALE_STEP);
            child.setScaleY(1 - level * CARD_SCALE_STEP);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here as well, because onTouchEvent never sees the down event
        // when a child consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // The gesture is taken from the children only after a horizontal move of more than 10 px
        // from the down point; taps and mostly vertical moves still reach the cards.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no cards, or with a card still flying out, the gesture is declined so that a new
        // drag cannot start during the animation.
        if (getChildCount() == 0 || cardBeingRemoved != null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffsetX = (int) (event.getX() - downX);
                dragOffsetY = (int) (event.getY() - downY);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so a stolen gesture can still fling the card.
            case MotionEvent.ACTION_CANCEL:
                // The threshold is a third of the view width: on a 900 px wide stack, a release at
                // 301 px or more flies the card, while 300 px leaves it in place.
                if (Math.abs(dragOffsetX) > getWidth() / 3) {
                    // The direction follows the sign of the drag: a positive offset flies the card
                    // right and a negative one flies it left.
                    controller.removeTopCard(dragOffsetX > 0 ? 1 : -1);
                } else {
                    // On a short drag the offsets return to 0, and the next layout snaps the top
                    // card back to the centre.
                    dragOffsetX = 0;
                    dragOffsetY = 0;
                    requestLayout();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Holds a back reference to the view and runs the fly-out animation, writing cardBeingRemoved
     * directly through package access.
     */
    public static class CardStackController {
        final CardStackView cardStackView;

        CardStackController(CardStackView cardStackView) {
            this.cardStackView = cardStackView;
        }

        //把最上面的卡片向 direction（1 右，-1 左）飞出
        void removeTopCard(int direction) {
            // Takes the last child, which is the one drawn on top; the stack must not be empty,
            // which onTouchEvent checks before getting here.
            View card = cardStackView.getChildAt(cardStackView.getChildCount() - 1);
            // This is set before the animation starts, so touches are refused and onLayout keeps
            // treating this card as the top one during the flight.
            cardStackView.cardBeingRemoved = card;
            // ofFloat with a single value animates from the card's current translationX to one
            // full view width in the chosen direction. This comes on top of the drag offset the
            // card already has from layout.
            ObjectAnimator animator = ObjectAnimator.ofFloat(card, "translationX", direction * cardStackView.getWidth());
            animator.setDuration(250);
            animator.addUpdateListener(new CardStackUpdateListener(this, card));
            animator.addListener(new CardStackEndListener(this));
            animator.start();
        }
    }
}
