/*
 * Holds four separate lists of follow and fan entries in a DataBean typed to itself; each list has
 * its own getter and setter, and none is derived from another.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class FollowListBean extends DataBean<FollowListBean> {
    /**
     * All four lists start null, so a caller must check each one; setting one list does not fill
     * the others.
     */
    private ArrayList<FollowFansBean> attentionUserList;
    private ArrayList<FollowFansBean> userAttentionList;
    private ArrayList<FollowFansBean> attentionMeList;
    private ArrayList<FollowFansBean> myAttentionList;

    /**
     * These getters return the stored list objects themselves, so edits by the caller change this
     * bean.
     */
    public ArrayList<FollowFansBean> getAttentionUserList() {
        return attentionUserList;
    }

    public void setAttentionUserList(ArrayList<FollowFansBean> attentionUserList) {
        this.attentionUserList = attentionUserList;
    }

    public ArrayList<FollowFansBean> getUserAttentionList() {
        return userAttentionList;
    }

    public void setUserAttentionList(ArrayList<FollowFansBean> userAttentionList) {
        this.userAttentionList = userAttentionList;
    }

    public ArrayList<FollowFansBean> getAttentionMeList() {
        return attentionMeList;
    }

    public void setAttentionMeList(ArrayList<FollowFansBean> attentionMeList) {
        this.attentionMeList = attentionMeList;
    }

    public ArrayList<FollowFansBean> getMyAttentionList() {
        return myAttentionList;
    }

    public void setMyAttentionList(ArrayList<FollowFansBean> myAttentionList) {
        this.myAttentionList = myAttentionList;
    }
}
