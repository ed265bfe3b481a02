/*
 * Immutable EventBus message holding a single int state code.
 */
package cn.ixverex.muguang.eventbus;

/**
 * State 1: there are unread chats to show.
 */
public class ChatVisibilityEvent {
    private final int state;

    public ChatVisibilityEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
