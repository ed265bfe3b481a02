/*
 * Confirm button of the blacker popup. It closes the popup, then calls RemoteApi.addBlacker with
 * the session token and the viewed user's id, passing the activity to receive the result.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class OtherInfoConfirmAkClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoConfirmAkClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.blackerPopup.dismiss();
		RemoteApi.getInstance(activity.context).addBlacker(activity.token,
				activity.userInfo.getUserId(), activity);
	}
}
