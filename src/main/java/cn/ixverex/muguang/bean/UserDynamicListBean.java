/*
 * Carries a dynamicUser, a second user and a list of feed entries in a DataBean typed to itself,
 * with the same accessor names as FriendDynamicListBean.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

/**
 * desc   : 他人的动态列表实体
 */

public class UserDynamicListBean extends DataBean<UserDynamicListBean> {


    /**
     * dynamicUser and user are separate fields, and the bean never fills one from the other.
     */
    private UserInfoBean dynamicUser;
    private ArrayList<DynamicListBean> dynamicList;
    private UserInfoBean user;

    public UserInfoBean getDynamicUser() {
        return dynamicUser;
    }

    public void setDynamicUser(UserInfoBean dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

    /**
     * Returns the stored list, which is null when never set.
     */
    public ArrayList<DynamicListBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<DynamicListBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

}
