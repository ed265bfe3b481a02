/*
 * Starts a quick chat about a dynamic with its author. Taps on the current user's own dynamics are
 * ignored, which matches the dimmed chat button that DynamicListAdapter draws for them.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.UserInfoBean;

class DynamicChatClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	final UserInfoBean user;
	final DynamicBean dynamic;

	DynamicChatClickListener(DynamicListAdapter dynamiclistadapter,UserInfoBean bean1,DynamicBean bean2) {
		 adapter = dynamiclistadapter;
		 user = bean1;
		 dynamic = bean2;
	 }

	 public void onClick(View view) {
		 if(!adapter.currentUserId.equals(user.getUserId())){
			FastChatActivity.start(adapter.context, user,dynamic);
		 }
	 }
}
