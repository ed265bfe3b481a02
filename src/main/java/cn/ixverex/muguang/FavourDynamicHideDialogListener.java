/*
 * Click handler that dismisses the FavourDynamicActivity report popup and takes no other action.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicHideDialogListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicHideDialogListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
	}
}
