/*
 * A second close handler for the blacker popup. It only dismisses it, like the first one.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissAkClickListener2 implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissAkClickListener2(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.blackerPopup.dismiss();
	}
}
