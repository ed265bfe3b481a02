/*
 * Immutable message with type, count and position. ChatNoticeFragment.loadMoreNotices uses the
 * position to pick a row, reloading everything when it is out of range, and passes the count on.
 */
package cn.ixverex.muguang.eventbus;

/**
 * Unread count of the dialogue at a list position, after a chat was read.
 */
public class ChatMessageEvent {
    private final int type;
    private final int count;
    private final int position;

    public ChatMessageEvent(int type, int count, int position) {
        this.type = type;
        this.count = count;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
