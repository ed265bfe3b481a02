/*
 * Click handler that dismisses the share popup; its body is the same as
 * FavourDynamicMenuCloseListener.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicMenuDismissListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicMenuDismissListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();
	}
}
