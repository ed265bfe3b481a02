/*
 * Click handler for one row of a BlackListAdapter. It keeps the adapter and that row's user, and
 * on click opens OtherInfoActivity for the user with the adapter's context.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

/**
 * @ClassName: AdapterItemClickListener
 */
class AdapterItemClickListener implements View.OnClickListener {

	/**
	 * Current adapter
	 */
	final BlackListAdapter holder;

	/**
	 * Current user
	 */
	final UserInfoBean user;

	AdapterItemClickListener(BlackListAdapter holder, UserInfoBean user) {
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
        OtherInfoActivity.start(holder.context, user);
	}
}
