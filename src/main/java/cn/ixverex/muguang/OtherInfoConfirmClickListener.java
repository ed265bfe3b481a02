/*
 * Confirm button of the follow popup. It closes the popup, then calls RemoteApi.deleteAttention
 * with the token and the viewed user's id, passing the activity as the result callback.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class OtherInfoConfirmClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoConfirmClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.followPopup.dismiss();
		RemoteApi.getInstance((Context) activity).deleteAttention(activity.token,
				activity.userInfo.getUserId(), activity);
	}
}
