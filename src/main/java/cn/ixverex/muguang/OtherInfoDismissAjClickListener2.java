/*
 * A second close handler for the follow popup. It only dismisses it, like the first one.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissAjClickListener2 implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissAjClickListener2(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.followPopup.dismiss();
	}
}
