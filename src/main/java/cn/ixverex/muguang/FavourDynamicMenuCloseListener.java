/*
 * Click handler that dismisses the FavourDynamicActivity share popup and takes no other action.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicMenuCloseListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicMenuCloseListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();
	}
}
