/*
 * Opens a profile from the avatar on a dynamic's moving layer. It goes to the user's own page when
 * the author id equals the adapter's currentUserId, and to OtherInfoActivity for anyone else.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class DynamicMoveAvatarClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	final UserInfoBean user;

	DynamicMoveAvatarClickListener(DynamicListAdapter dynamiclistadapter, UserInfoBean bean) {
		 adapter = dynamiclistadapter;
		 user = bean;
	 }

	 public void onClick(View view) {
		 if(adapter.currentUserId.equals(user.getUserId())){
				 MyInfoActivity.start(adapter.context);
			 }else{
				 OtherInfoActivity.start(adapter.context, user);
			 }
	 }
}
