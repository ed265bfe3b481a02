/*
 * Closes the activity's follow popup on click, with no other action.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissAjClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissAjClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.followPopup.dismiss();
	}
}
