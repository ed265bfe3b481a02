/*
 * Immutable EventBus message carrying one direction code.
 */
package cn.ixverex.muguang.eventbus;

/**
 * More cards are wanted in a direction (2: older).
 */
public class LoadMoreEvent {
    private final int direction;

    public LoadMoreEvent(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
