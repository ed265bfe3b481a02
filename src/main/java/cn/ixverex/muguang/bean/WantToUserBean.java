/*
 * Pairs a UserInfoBean with a long timestamp; both are read-only here and stay null and 0 until
 * filled in.
 */
package cn.ixverex.muguang.bean;

/**
 * A user who wants to go to a dynamic's place, and when.
 */
public class WantToUserBean {

    private UserInfoBean user;
    private long timestamp;

    public UserInfoBean getUser() {
        return user;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
