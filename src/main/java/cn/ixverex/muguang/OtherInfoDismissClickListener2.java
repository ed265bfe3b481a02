/*
 * A second close handler for the more-menu popup. It only dismisses it.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissClickListener2 implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissClickListener2(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.moreMenuPopup.dismiss();
	}
}
