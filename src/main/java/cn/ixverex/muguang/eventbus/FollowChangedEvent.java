/*
 * Immutable EventBus message holding a single int status code.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The user followed (1) or unfollowed (2) someone.
 */
public class FollowChangedEvent {
    private final int status;

    public FollowChangedEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
