/*
 * Wraps a list of WantToUserBean entries in a DataBean typed to itself; the list is null until
 * set.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class WantToUserListBean extends DataBean<WantToUserListBean> {

    private ArrayList<WantToUserBean> users;

    public ArrayList<WantToUserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<WantToUserBean> users) {
        this.users = users;
    }

}
