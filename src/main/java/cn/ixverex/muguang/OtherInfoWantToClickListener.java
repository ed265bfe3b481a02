/*
 * Opens the want-to list for the viewed user's id. activity.userInfo is read without a check, so
 * it must be set before this is clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoWantToClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoWantToClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		WantToDynamicListActivity.start(activity.context, activity.userInfo.getUserId());
	}
}
