/*
 * Opens the photo map with the viewed user's id and nickname only when the activity's dynamicList
 * has entries. A null or empty list shows a "no footprints" toast instead.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoFootprintClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoFootprintClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.dynamicList != null && !activity.dynamicList.isEmpty()) {
			PhotoMap2Activity.start(activity.context, activity.userInfo.getUserId(),
					activity.userInfo.getNickname());
		} else {
			activity.showToast("没有足迹");
		}
	}
}
