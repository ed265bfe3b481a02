/*
 * Click handler that calls the owner's togglePraise with its card holder, the current item's
 * dynamic, 1 and the sex of the captured user.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.bean.UserInfoBean;

class GenderClickListener implements View.OnClickListener {

	final MainFragment owner;
	final UserInfoBean userInfo;

	GenderClickListener(MainFragment MainFragment, UserInfoBean userInfoBean) {
		owner = MainFragment;
		userInfo = userInfoBean;
	}

	@Override
	public void onClick(View view) {
		owner.togglePraise(owner.cardHolder, owner.currentItem.getDynamic(), 1, userInfo.getSex());
	}
}
