/*
 * Carries a notice list, a client-side last notice time and a count of new notices, all in a
 * DataBean typed to itself.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class FavourNoticeListBean extends DataBean<FavourNoticeListBean> {
    /**
     * Stays 0 when never set.
     */
    private long lastNoticeTimeOfClient;
    /**
     * Set explicitly to 0, the same value an int field gets by default, so an unset count reads as
     * no new notices.
     */
    private int newNoticeNum = 0;
    private ArrayList<FavourNoticeBean> noticeList;

    public long getLastNoticeTimeOfClient() {
        return lastNoticeTimeOfClient;
    }

    public void setLastNoticeTimeOfClient(long lastNoticeTimeOfClient) {
        this.lastNoticeTimeOfClient = lastNoticeTimeOfClient;
    }

    public int getNewNoticeNum() {
        return newNoticeNum;
    }

    public void setNewNoticeNum(int newNoticeNum) {
        this.newNoticeNum = newNoticeNum;
    }

    public ArrayList<FavourNoticeBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<FavourNoticeBean> noticeList) {
        this.noticeList = noticeList;
    }
}
