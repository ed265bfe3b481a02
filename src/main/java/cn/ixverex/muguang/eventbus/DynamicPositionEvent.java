/*
 * Immutable EventBus message carrying a single pager position.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The details pager moved to a position.
 */
public class DynamicPositionEvent {
    private final int position;

    public DynamicPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
