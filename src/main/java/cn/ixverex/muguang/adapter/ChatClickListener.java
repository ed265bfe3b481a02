/*
 * Opens a quick chat with the author of a dynamic and passes that dynamic along. Taps on the
 * signed-in user's own dynamics do nothing, matching the dimmed chat button the adapter draws for
 * them.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.UserInfoBean;

class ChatClickListener implements View.OnClickListener {

	final DynamicListAdapter3 adapter;
	final UserInfoBean user;
	final DynamicBean dynamic;

	ChatClickListener(DynamicListAdapter3 adapter, UserInfoBean user,
			DynamicBean dynamic) {
		this.adapter = adapter;
		this.user = user;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.cuUserId.equals(user.getUserId())) {
			FastChatActivity.start(adapter.context, user, dynamic);
		}
	}

}
