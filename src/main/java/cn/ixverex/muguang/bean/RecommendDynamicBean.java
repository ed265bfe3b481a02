/*
 * Bundles three lists in a DataBean typed to itself: banners, recommended feed entries and
 * recommended users. Each list is set on its own and starts null.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class RecommendDynamicBean extends DataBean<RecommendDynamicBean>{

    private ArrayList<BannerBean> bannerList;
    private ArrayList<DynamicListBean> recommendDynamicList;
    private ArrayList<UserInfoBean> recommendUserList;

    /**
     * The accessors are ordered differently from the fields, but each pairs only with its own
     * list; the returned lists are the stored objects.
     */
    public ArrayList<UserInfoBean> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(ArrayList<UserInfoBean> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<DynamicListBean> getRecommendDynamicList() {
        return recommendDynamicList;
    }

    public void setRecommendDynamicList(ArrayList<DynamicListBean> recommendDynamicList) {
        this.recommendDynamicList = recommendDynamicList;
    }

}
