/*
 * Wraps a list of nearby feed entries in a DataBean typed to itself.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

/**
 * desc   : 方圆附近动态列表实体
 */

public class NearByDynamicBean extends DataBean<NearByDynamicBean> {

    private ArrayList<DynamicListBean> nearbyDynamicList;

    /**
     * The accessor names drop the List suffix of the field they read and write.
     */
    public ArrayList<DynamicListBean> getNearbyDynamic() {
        return nearbyDynamicList;
    }

    public void setNearbyDynamic(ArrayList<DynamicListBean> nearbyDynamic) {
        this.nearbyDynamicList = nearbyDynamic;
    }

}
