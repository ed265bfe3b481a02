package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicRefreshListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicRefreshListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Closes the share popup, then builds the share card.
		activity.sharePopup.dismiss();
		activity.buildShareCard();
	}
}
