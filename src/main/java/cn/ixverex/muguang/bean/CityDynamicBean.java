/*
 * Payload grouping recommendUserList, a list of UserInfoBean, with nearbyDynamicList, a list of
 * DynamicListBean. Both lists are stored by reference, so later changes the caller makes to a list
 * it has set show through the getters.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class CityDynamicBean extends DataBean<CityDynamicBean> {

    private ArrayList<UserInfoBean> recommendUserList;
    private ArrayList<DynamicListBean> nearbyDynamicList;

    public ArrayList<UserInfoBean> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(ArrayList<UserInfoBean> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    public ArrayList<DynamicListBean> getNearbyDynamicList() {
        return nearbyDynamicList;
    }

    public void setNearbyDynamicList(ArrayList<DynamicListBean> nearbyDynamicList) {
        this.nearbyDynamicList = nearbyDynamicList;
    }
}
