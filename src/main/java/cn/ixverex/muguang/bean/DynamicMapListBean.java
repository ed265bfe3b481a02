/*
 * Wraps a list of map dynamics in a DataBean typed to itself; the list is null until set and is
 * returned without a copy.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class DynamicMapListBean extends DataBean<DynamicMapListBean> {

    private ArrayList<DynamicMapBean> dynamicList;

    public ArrayList<DynamicMapBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<DynamicMapBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

}
