/*
 * Click handler that dismisses the report popup of the DynamicDetailsActivity it was given, and
 * does nothing more.
 */
package cn.ixverex.muguang;

import android.view.View;

class DynamicDetailsCancelListener implements View.OnClickListener {
	private final DynamicDetailsActivity activity;

	DynamicDetailsCancelListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
	}
}
