/*
 * Wraps a list of dynamic-with-user pairs in a DataBean typed to itself; the list is null until
 * set.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class DynamicWithUserListBean extends DataBean<DynamicWithUserListBean> {

    private ArrayList<DynamicWithUserBean> dynamics;

    public ArrayList<DynamicWithUserBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(ArrayList<DynamicWithUserBean> dynamics) {
        this.dynamics = dynamics;
    }
}
