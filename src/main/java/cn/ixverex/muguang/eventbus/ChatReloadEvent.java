/*
 * Immutable EventBus message that carries only a user id, set at construction.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The conversation with a user is to be reloaded whole.
 */
public class ChatReloadEvent {
    private final String userId;

    public ChatReloadEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
