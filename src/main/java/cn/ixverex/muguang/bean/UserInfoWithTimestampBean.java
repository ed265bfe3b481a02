/*
 * Wraps one UserInfoBean behind a getter; the user stays null until filled in.
 */
package cn.ixverex.muguang.bean;

/**
 * A user of a business's visitor list.
 */
public class UserInfoWithTimestampBean {

    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }
}
