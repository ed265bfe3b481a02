/*
 * Click handler that dismisses the report popup; it behaves the same as
 * FavourDynamicHideDialogListener.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicHideDialogSecondListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicHideDialogSecondListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
	}
}
