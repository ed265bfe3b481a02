/*
 * Immutable EventBus message carrying one list position.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The dynamic at a list position was deleted.
 */
public class DynamicDeletedEvent {
    private final int position;

    public DynamicDeletedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
