/*
 * Immutable pair of a status code and the other user's id, both set in the constructor; nothing
 * here checks that status is 1 or 2.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The user followed (1) or unfollowed (2) the user with userId.
 */
public class UserFollowChangedEvent {
    private final int status;
    private final String userId;

    public UserFollowChangedEvent(int status, String userId) {
        this.status = status;
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
