/*
 * Extends DataBean with itself as T, so the same class describes both the envelope (code, err) and
 * the payload. getData() returns a LoginBean holding user, account and msgSetting.
 */
package cn.ixverex.muguang.bean;

/**
 * Answer of the login requests: user, account tokens and message settings.
 */
public class LoginBean extends DataBean<LoginBean> {

    private UserInfoBean user;
    private AccountBean account;
    private SettingBean msgSetting;

    public UserInfoBean getUser() {
        return user;
    }

    public AccountBean getAccount() {
        return account;
    }

    public SettingBean getMsgSetting() {
        return msgSetting;
    }
}
