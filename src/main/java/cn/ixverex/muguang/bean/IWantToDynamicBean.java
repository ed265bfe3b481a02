/*
 * Wraps a list of feed entries in a DataBean typed to itself; the accessors keep the field's
 * lower-case i prefix.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class IWantToDynamicBean extends DataBean<IWantToDynamicBean>{

    private ArrayList<DynamicListBean> iWantToDynamics;

    public ArrayList<DynamicListBean> getiWantToDynamics() {
        return iWantToDynamics;
    }

    public void setiWantToDynamics(ArrayList<DynamicListBean> iWantToDynamics) {
        this.iWantToDynamics = iWantToDynamics;
    }

}
