/*
 * One entry pairing a UserInfoBean with an int blacker and a long createOn; it does not extend
 * DataBean, so it serves as a nested element, as in BlackListBean's list.
 */
package cn.ixverex.muguang.bean;

public class BlackerBean {

    private UserInfoBean user;
    private int blacker;
    private long createOn;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public int getBlacker() {
        return blacker;
    }

    public void setBlacker(int blacker) {
        this.blacker = blacker;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }
}
