/*
 * Carries a list of feed entries in a DataBean typed to itself; the getter hands back the stored
 * list, which is null when unset.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

/**
 * desc   : 动态列表实体
 */

public class DynamicsBean extends DataBean<DynamicsBean> {

    private ArrayList<DynamicListBean> dynamics;

    public ArrayList<DynamicListBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(ArrayList<DynamicListBean> dynamics) {
        this.dynamics = dynamics;
    }

}
