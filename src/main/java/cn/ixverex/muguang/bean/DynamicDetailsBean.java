/*
 * Payload combining two UserInfoBean fields, dynamicUser and user, with a RelationBean and a
 * DynamicBean. All four are plain references that stay null until set; because DynamicBean is
 * Serializable, the dynamic can be handed on by itself wherever Serializable is required.
 */
package cn.ixverex.muguang.bean;

public class DynamicDetailsBean extends DataBean<DynamicDetailsBean> {
    private UserInfoBean dynamicUser;
    private UserInfoBean user;
    private RelationBean relation;
    private DynamicBean dynamic;

    public UserInfoBean getDynamicUser() {
        return dynamicUser;
    }

    public void setDynamicUser(UserInfoBean dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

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
}
