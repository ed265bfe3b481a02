/*
 * Immutable EventBus message holding one int state code.
 */
package cn.ixverex.muguang.eventbus;

/**
 * State 1: there are unread praise/comment notices.
 */
public class NoticeEvent {
    private final int state;

    public NoticeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
