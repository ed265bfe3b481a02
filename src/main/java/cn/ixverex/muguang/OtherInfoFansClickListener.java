/*
 * Opens the fans list for the viewed user's id. A click while activity.userInfo is still null does
 * nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoFansClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoFansClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.userInfo != null) {
			FansListActivity.start(activity.context, activity.userInfo.getUserId());
		}
	}
}
