package cn.ixverex.muguang;

import android.view.View;

/**
 * Click handler whose only action is showing the share popup.
 */
class FavourDynamicReloadListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicReloadListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSharePopup();
	}
}
