/*
 * Opens the follow list for the viewed user's id. A click while activity.userInfo is still null
 * does nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoFollowClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoFollowClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.userInfo != null) {
			FollowListActivity.start(activity.context, activity.userInfo.getUserId());
		}
	}
}
