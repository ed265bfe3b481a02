/*
 * Closes the activity's change-image popup on click, with no other action taken.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoDismissTClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoDismissTClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.changeImagePopup.dismiss();
	}
}
