/*
 * Immutable message text; ChatNoticeFragment posts it sticky on error code 410, after clearing the
 * stored user.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The account was signed in elsewhere; message is shown before sign-in.
 */
public class KickOutEvent {
    private final String message;

    public KickOutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
