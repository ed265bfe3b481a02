/*
 * Pairs one dynamic with its user and a timestamp.
 */
package cn.ixverex.muguang.bean;

public class DynamicWithUserBean {
    private UserInfoBean user;
    private DynamicBean dynamicBean;
    /**
     * A boxed Long, so it is null when unset rather than 0; unboxing a null value into a long
     * throws NullPointerException.
     */
    private Long timestamp;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public DynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(DynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
