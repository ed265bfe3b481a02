/*
 * Opens the profile of the user who sent a like notice. On click it builds a new UserInfoBean from
 * the notice's sender fields through the adapter's fillUserInfo, then starts OtherInfoActivity
 * with the adapter's context.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.UserInfoBean;

/**
 * 通知动态的头像点击事件
 * 
 */
class FavourNoticeAvatarClickListener implements View.OnClickListener {

    /**
     * Current adapter
     */
    final FavourNoticeAdapter adapter;

    /**
     * Current notice
     */
    final FavourNoticeBean notice;

    FavourNoticeAvatarClickListener(FavourNoticeAdapter adapter, FavourNoticeBean notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        UserInfoBean fromUser = new UserInfoBean();
        adapter.fillUserInfo(fromUser, notice);
        OtherInfoActivity.start(adapter.context, fromUser);
    }
}
