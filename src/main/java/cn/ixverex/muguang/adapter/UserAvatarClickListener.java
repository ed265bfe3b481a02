/*
 * Handles a tap on an avatar in the user list. The signed-in user's own row opens their own
 * profile, and any other row opens that user's profile with their info bean.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class UserAvatarClickListener implements View.OnClickListener {

	final UserListAdapter2 adapter;
	final UserInfoBean info;
	UserAvatarClickListener(UserListAdapter2 adapter, UserInfoBean info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (adapter.cuUserId.equals(info.getUserId())) {
			MyInfoActivity.start(adapter.context);
		} else {
			OtherInfoActivity.start(adapter.context, info);
		}
	}

}
