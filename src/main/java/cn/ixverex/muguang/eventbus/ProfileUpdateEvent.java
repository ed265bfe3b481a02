/*
 * Carries one int code, fixed at construction, that tells subscribers which profile field changed.
 */
package cn.ixverex.muguang.eventbus;

/**
 * A profile field of a type (1 signature, 2 nickname, 3 sex, 4 avatar) changed.
 */
public class ProfileUpdateEvent {
    private final int type;

    public ProfileUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
