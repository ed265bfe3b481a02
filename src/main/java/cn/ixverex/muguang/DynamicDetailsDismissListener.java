/*
 * Click handler that dismisses the DynamicDetailsActivity report popup; its body is the same as
 * DynamicDetailsCancelListener.
 */
package cn.ixverex.muguang;

import android.view.View;

class DynamicDetailsDismissListener implements View.OnClickListener {
	private final DynamicDetailsActivity activity;

	DynamicDetailsDismissListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
	}
}
