/*
 * Opens a chat with the viewed user only when activity.user is set and its relation's say2me value
 * is 0 or 2. The user bean must also be non-null. In that case startChat gets the bean and -1. All
 * other cases ignore the click.
 */
package cn.ixverex.muguang;

import android.util.Log;
import android.view.View;

import cn.ixverex.muguang.bean.UserInfoBean;

class OtherInfoRelationClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoRelationClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.user != null) {
			int say2me = activity.user.getRelation().getSay2me();
			Log.d("Rowan", "sys2Me:" + say2me);
			if (say2me == 0 || say2me == 2) {
				UserInfoBean bean = activity.user.getUser();
				if (bean != null) {
					ChatActivity.startChat(activity.context, bean, -1);
				}
			}
		}
	}
}
