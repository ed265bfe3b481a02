/*
 * Wraps a nested UserInfoBean; attention is the only field with a setter, so the follow state is
 * the one value that can change after the entry is created.
 */
package cn.ixverex.muguang.bean;

/**
 * An entry of the follow / fans lists: the user, the follow state and when it began.
 */
public class FollowFansBean {

    private UserInfoBean user;
    /**
     * An int follow state; 0 when the answer omits it.
     */
    private int attention;
    private long createOn;

    public UserInfoBean getUser() {
        return user;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public long getCreateOn() {
        return createOn;
    }
}
