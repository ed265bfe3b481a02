/*
 * Opens a profile from a dynamic's avatar. It shows the user's own page when the author id equals
 * the adapter's currentUserId, and otherwise shows that author's page in OtherInfoActivity.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class DynamicAvatarClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	final UserInfoBean user;

	DynamicAvatarClickListener(DynamicListAdapter dynamiclistadapter,
			UserInfoBean bean) {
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
