/*
 * Closes the activity's blacker popup on click, with no other action taken.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissAkClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissAkClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.blackerPopup.dismiss();
	}
}
