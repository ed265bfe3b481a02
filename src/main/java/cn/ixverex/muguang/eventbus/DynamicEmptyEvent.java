/*
 * Immutable count message; ChatNoticeFragment.postUnreadCount posts it with the number of
 * dialogues that have unread messages.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The notice list now holds count items.
 */
public class DynamicEmptyEvent {
    private final int count;

    public DynamicEmptyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
