/*
 * Immutable EventBus message pairing a type code with a long time value, both set in the
 * constructor.
 */
package cn.ixverex.muguang.eventbus;

/**
 * A message badge of a type was reset at the given time.
 */
public class MsgRefreshEvent {
    private final int type;
    private final long time;

    public MsgRefreshEvent(int type, long time) {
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
