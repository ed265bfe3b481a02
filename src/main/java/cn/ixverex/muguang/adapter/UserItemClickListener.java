/*
 * Sends an avatar tap in UserListAdapter to the right profile screen. If the row's user id equals
 * the current user id the adapter read at construction, MyInfoActivity opens; otherwise
 * OtherInfoActivity opens for that user.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

/**
 * 用户头像的点击事件
 * 
 */
class UserItemClickListener implements View.OnClickListener {

    /**
     * Current adapter
     */
    final UserListAdapter adapter;

    /**
     * Current user
     */
    final UserInfoBean user;

    UserItemClickListener(UserListAdapter adapter, UserInfoBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (adapter.currentUserId.equals(user.getUserId())) {
            MyInfoActivity.start(adapter.context);
        } else {
            OtherInfoActivity.start(adapter.context, user);
        }

    }
}
