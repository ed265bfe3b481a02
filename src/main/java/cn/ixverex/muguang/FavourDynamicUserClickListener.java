/*
 * Click handler that opens the current user's own profile when the dynamic belongs to
 * currentUserId, and otherwise opens OtherInfoActivity for the UserInfoBean given at construction.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.UserInfoBean;

class FavourDynamicUserClickListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final DynamicBean bean;
	private final UserInfoBean user;

	FavourDynamicUserClickListener(FavourDynamicActivity activity, DynamicBean dynamic, UserInfoBean user) {
		this.activity = activity;
		this.bean = dynamic;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		// The dynamic's userId must be non-null, because equals is called on it.
		if (bean.getUserId().equals(activity.currentUserId)) {
			MyInfoActivity.start(activity.context);
		} else {
			OtherInfoActivity.start(activity.context, user);
		}
	}
}
