/*
 * Opens the post that a type 1 like notice refers to. A click does nothing for any other type, or
 * for a type 1 notice whose JSON params did not parse. The notice type and params are captured
 * when the row is bound, so a click uses the values from that bind.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.JsonParamsBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.prefs.UserPreferences;

import java.util.ArrayList;

/**
 * 通知动态的点击事件
 * 
 */
class FavourNoticeItemClickListener implements View.OnClickListener {

    /**
     * Current adapter
     */
    final FavourNoticeAdapter adapter;

    /**
     * Current notice
     */
    final FavourNoticeBean notice;

    final int noticeType;
    final JsonParamsBean params;

    FavourNoticeItemClickListener(FavourNoticeAdapter adapter, int noticeType, FavourNoticeBean notice, JsonParamsBean params) {
        this.adapter = adapter;
        this.noticeType = noticeType;
        this.notice = notice;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        switch (noticeType) {
            case 1: {
                if (params == null) {
                    break;
                }
                ArrayList<ArrayList<DynamicListBean>> list = new ArrayList<ArrayList<DynamicListBean>>();
                // The activity gets a one-post list built from scratch. The post has only the key
                // from the params, with the current user's id as owner, and the sender's id,
                // nickname and avatar as its user.
                DynamicListBean bean = new DynamicListBean();
                UserInfoBean userInfo = new UserInfoBean();
                adapter.fillUserInfo(userInfo, notice);
                DynamicBean dynamic = new DynamicBean();
                dynamic.setKey(params.getDynamicKey());
                dynamic.setUserId(UserPreferences.getInstance(adapter.context).getUserId());
                bean.setDynamic(dynamic);
                bean.setUser(userInfo);
                ArrayList<DynamicListBean> dynamicListBeans = new ArrayList<DynamicListBean>();
                dynamicListBeans.add(bean);
                list.add(dynamicListBeans);
                // Index 0 selects that single post.
                DynamicDetailsActivity.start(adapter.context, list, 0, 0);
            }
        }
    }
}
