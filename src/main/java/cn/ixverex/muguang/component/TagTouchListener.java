/*
 * The gesture state lives on the TagImageView itself (startTime, endTime, dragging, position,
 * reportPosition), so the view and this listener share it; this listener keeps only the last raw
 * coordinates. Moves are passed to moveTo as increments since the previous applied move. They are
 * measured in raw screen coordinates so that the tag's own movement does not shift them.
 */
package cn.ixverex.muguang.component;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags a tag inside its TagImageView and reports the new position; a long press without a drag
 * counts as a click on the tag.
 */
class TagTouchListener implements View.OnTouchListener {
    /**
     * This is how many pixels of movement on either axis turn a press into a drag.
     */
    private static final int DRAG_SLOP = 5;
    /**
     * This is the system long-press timeout, read once when the class loads.
     */
    private static final long LONG_PRESS_TIME = ViewConfiguration.getLongPressTimeout();

    final TagImageView tagImageView;
    private int lastX;
    private int lastY;

    TagTouchListener(TagImageView tagImageView) {
        this.tagImageView = tagImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                tagImageView.startTime = System.currentTimeMillis();
                tagImageView.dragging = false;
                // tagViews holds only the latest tag; the child index is the tag's index, as removeTag uses it.
                tagImageView.position = tagImageView.indexOfChild(v);
                tagImageView.reportPosition = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                // Once dragging, every move is applied, however small; before that, a move must
                // exceed 5 px on one axis. Example: a first move of (3, 6) starts the drag and
                // moves the tag by (3, 6).
                if (tagImageView.dragging || Math.abs(dx) > DRAG_SLOP || Math.abs(dy) > DRAG_SLOP) {
                    tagImageView.dragging = true;
                    tagImageView.moveTo(v, dx, dy);
                    // lastX and lastY advance only when a move is applied, so movements below the
                    // slop add up until they cross it.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                tagImageView.endTime = System.currentTimeMillis();
                // A short tap does nothing; only a press held for at least the long-press timeout
                // without dragging calls onTagClicked. The listener must be set before such a
                // press.
                if (!tagImageView.dragging && tagImageView.endTime - tagImageView.startTime >= LONG_PRESS_TIME) {
                    tagImageView.listener.onTagClicked(tagImageView.position, v);
                }
                return true;
            default:
                return false;
        }
    }
}
