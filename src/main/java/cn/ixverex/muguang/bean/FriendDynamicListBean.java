/*
 * Carries a dynamicUser, a second user and a list of feed entries in a DataBean typed to itself.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class FriendDynamicListBean extends DataBean<FriendDynamicListBean> {

    private UserInfoBean dynamicUser;
    /**
     * Read and written through getDynamicList and setDynamicList, whose names differ from this
     * field's name.
     */
    private ArrayList<DynamicListBean> friendDynamicList;
    private UserInfoBean user;

    public UserInfoBean getDynamicUser() {
        return dynamicUser;
    }

    public void setDynamicUser(UserInfoBean dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

    public ArrayList<DynamicListBean> getDynamicList() {
        return friendDynamicList;
    }

    public void setDynamicList(ArrayList<DynamicListBean> dynamicList) {
        this.friendDynamicList = dynamicList;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
