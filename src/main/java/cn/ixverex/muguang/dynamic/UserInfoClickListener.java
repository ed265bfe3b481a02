/*
 * Opens a profile for the tapped dynamic's user when the dynamic is not anonymous
 * (getIsAnonymous() is 0). The user's own page opens when the captured id equals the owner's
 * userId, and OtherInfoActivity opens otherwise; taps on anonymous dynamics do nothing.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.UserInfoBean;

class UserInfoClickListener implements View.OnClickListener {

	final MainFragment owner;
	final DynamicBean dynamic;
	final UserInfoBean userInfo;

	UserInfoClickListener(MainFragment mainfragment, DynamicBean dynamicbean, UserInfoBean userInfobean) {
		owner = mainfragment;
		dynamic = dynamicbean;
		userInfo = userInfobean;
	}

	@Override
	public void onClick(View view) {
		if (dynamic.getIsAnonymous() == 0) {
			if (userInfo.getUserId().equals(owner.userId)) {
				MyInfoActivity.start(owner.context);
			} else {
				OtherInfoActivity.start(owner.context, userInfo);
			}
		}
	}
}
