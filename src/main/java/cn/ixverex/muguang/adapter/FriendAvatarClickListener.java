/*
 * Opens the profile of a user in the WantToFriendAdapter list when the avatar is clicked, using
 * the adapter's context. For the user whose id is "10000", the click does nothing.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class FriendAvatarClickListener implements View.OnClickListener {

    /**
     * Current adapter
     */
    final WantToFriendAdapter adapter;

    /**
     * Current user
     */
    final UserInfoBean user;

    FriendAvatarClickListener(WantToFriendAdapter adapter, UserInfoBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (!user.getUserId().equals("10000")) {
            OtherInfoActivity.start(adapter.context, user);
        }
    }
}
