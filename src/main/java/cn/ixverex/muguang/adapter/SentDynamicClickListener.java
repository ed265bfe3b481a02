/*
 * Opens DynamicDetailsActivity for the dynamic attached to an outgoing text message. It builds a
 * minimal DynamicBean and UserInfoBean carrying just the key and owner user ID from
 * DynamicInfoBean.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;

import java.util.ArrayList;

class SentDynamicClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final DynamicInfoBean dynamicInfo;

    SentDynamicClickListener(ChatListAdapter adapter, DynamicInfoBean dynamicInfo) {
        this.adapter = adapter;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View view) {
        // The activity expects pages of items, so the one item becomes a one-element page inside a
        // one-element outer list.
        ArrayList<ArrayList<DynamicListBean>> pages = new ArrayList<>();
        DynamicListBean data = new DynamicListBean();
        UserInfoBean user = new UserInfoBean();
        // dynamicInfo is dereferenced directly; getView shows the clickable preview only when
        // parsing returned a non-null info.
        user.setUserId(dynamicInfo.getUserId());
        DynamicBean dynamic = new DynamicBean();
        dynamic.setKey(dynamicInfo.getKey());
        dynamic.setUserId(dynamicInfo.getUserId());
        data.setDynamic(dynamic);
        data.setUser(user);
        ArrayList<DynamicListBean> list = new ArrayList<DynamicListBean>();
        list.add(data);
        pages.add(list);
        DynamicDetailsActivity.start(adapter.context, pages, 0, 0);
    }
}
