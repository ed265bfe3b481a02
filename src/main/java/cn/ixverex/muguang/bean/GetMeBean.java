/*
 * Bundles a user profile, message settings, honor data and a list of feed entries in a DataBean
 * typed to itself. Each part is set and read on its own and starts null.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class GetMeBean extends DataBean<GetMeBean> {

    private UserInfoBean user;
    /**
     * Typed as SettingBean, so its int switches and long sleep times are read through that class
     * once this field is non-null.
     */
    private SettingBean msgSetting;
    private HonorBean honor;
    private ArrayList<DynamicListBean> dynamicList;

    public ArrayList<DynamicListBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<DynamicListBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public SettingBean getMsgSetting() {
        return msgSetting;
    }

    public void setMsgSetting(SettingBean msgSetting) {
        this.msgSetting = msgSetting;
    }

    public HonorBean getHonor() {
        return honor;
    }

    public void setHonor(HonorBean honor) {
        this.honor = honor;
    }
}
