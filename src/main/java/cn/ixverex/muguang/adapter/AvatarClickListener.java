/*
 * Routes a tap on an author's avatar in the dynamic list. The signed-in user's own avatar opens
 * their own profile screen, and any other avatar opens that user's profile.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class AvatarClickListener implements View.OnClickListener {

	final DynamicListAdapter3 adapter;
	final UserInfoBean user;

	AvatarClickListener(DynamicListAdapter3 adapter, UserInfoBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if (adapter.cuUserId.equals(user.getUserId())) {
			MyInfoActivity.start(adapter.context);
		} else {
			OtherInfoActivity.start(adapter.context, user);
		}
	}

}
