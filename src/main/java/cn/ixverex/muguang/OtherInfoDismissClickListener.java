/*
 * Closes the activity's more-menu popup on click, with no other action.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.moreMenuPopup.dismiss();
	}
}
