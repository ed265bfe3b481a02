/*
 * Payload holding a List of BussinessItemBean; the field is typed as List, so any List
 * implementation can be set.
 */
package cn.ixverex.muguang.bean;

import java.util.List;

public class BusinessesListBean extends DataBean<BusinessesListBean> {

    private List<BussinessItemBean> businesses;

    public List<BussinessItemBean> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(List<BussinessItemBean> businesses) {
        this.businesses = businesses;
    }
}
