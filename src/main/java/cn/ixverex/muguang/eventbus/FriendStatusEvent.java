/*
 * Immutable EventBus message holding one int status value.
 */
package cn.ixverex.muguang.eventbus;

/**
 * Status 1: a friend published a new dynamic.
 */
public class FriendStatusEvent {
    private final int status;

    public FriendStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
