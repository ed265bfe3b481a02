/*
 * Payload wrapping a list of BlackerBean entries; the list is stored and returned by reference and
 * stays null until it is set.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class BlackListBean extends DataBean<BlackListBean> {

    private ArrayList<BlackerBean> myBlackerList;

    public ArrayList<BlackerBean> getMyBlackerList() {
        return myBlackerList;
    }

    public void setMyBlackerList(ArrayList<BlackerBean> myBlackerList) {
        this.myBlackerList = myBlackerList;
    }
}
