/*
 * Payload combining one BussinessItemBean with two lists: users as UserInfoWithTimestampBean
 * entries and dynamics as DynamicListBean entries. Each field is held by reference and stays null
 * until its setter is called, so readers must check the lists for null.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class BusinessInfoBean  extends DataBean<BusinessInfoBean> {

    private BussinessItemBean business;
    private ArrayList<UserInfoWithTimestampBean> users;

    private ArrayList<DynamicListBean> dynamics;

    public BussinessItemBean getBusiness() {
        return business;
    }

    public void setBusiness(BussinessItemBean business) {
        this.business = business;
    }

    public ArrayList<UserInfoWithTimestampBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserInfoWithTimestampBean> users) {
        this.users = users;
    }

    public ArrayList<DynamicListBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(ArrayList<DynamicListBean> dynamics) {
        this.dynamics = dynamics;
    }
}
