/*
 * Holds one feed entry: the dynamic itself, its poster in dynamicUser, a second user, the relation
 * between users, the praise list and two time values. The class is Serializable, and every field
 * starts as 0 or null until its setter runs.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class DynamicListBean implements Serializable {
    /**
     * Kept as a raw long with no conversion, and it stays 0 when never set.
     */
    private long timestamp;
    //推荐Time
    private long recommendTime;
    //动态发布者
    private UserInfoBean dynamicUser;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public UserInfoBean getDynamicUser() {
        return dynamicUser;
    }

    public void setDynamicUser(UserInfoBean dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

    /**
     * This field is separate from dynamicUser, and the bean never copies one into the other, so
     * callers must read the one they mean.
     */
    private UserInfoBean user;
    //与别人的关系
    private RelationBean relation;
    //动态信息
    private DynamicBean dynamic;
    //动态点赞用户列表
    private LinkedList<PraiseBean> dynamicPraiseList;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this bean; it is
     * null when never set.
     */
    public LinkedList<PraiseBean> getDynamicPraiseList() {
        return dynamicPraiseList;
    }

    public void setDynamicPraiseList(LinkedList<PraiseBean> dynamicPraiseList) {
        this.dynamicPraiseList = dynamicPraiseList;
    }
}
