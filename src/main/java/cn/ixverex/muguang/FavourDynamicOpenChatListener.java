/*
 * Click handler that opens ChatActivity for the UserInfoBean captured at construction. It passes
 * the activity's context and -1 to startChat.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.UserInfoBean;

class FavourDynamicOpenChatListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final UserInfoBean user;

	FavourDynamicOpenChatListener(FavourDynamicActivity activity, UserInfoBean user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		ChatActivity.startChat(activity.context, user, -1);
	}
}
