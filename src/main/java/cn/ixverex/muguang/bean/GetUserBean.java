/*
 * Bundles a user profile, a relation, honor data and a list of feed entries in a DataBean typed to
 * itself. All four fields start null and are set independently.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class GetUserBean extends DataBean<GetUserBean> {

    /**
     * RelationBean holds int flags, so a null relation must be checked before reading attention,
     * say2me or blacker from it.
     */
    private RelationBean relation;
    private UserInfoBean user;
    private ArrayList<DynamicListBean> dynamicList;
    private HonorBean honor;

    public RelationBean getRelation() {
        return relation;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public ArrayList<DynamicListBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<DynamicListBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public HonorBean getHonor() {
        return honor;
    }

    public void setHonor(HonorBean honor) {
        this.honor = honor;
    }
}
