/*
 * Immutable EventBus message holding a type code and a long time value, both set once in the
 * constructor and only read afterwards.
 */
package cn.ixverex.muguang.eventbus;

/**
 * A new chat (type 1) or praise notice (type 2) arrived at the given time.
 */
public class ActivityNumEvent {
    private final int type;
    private final long time;

    public ActivityNumEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
