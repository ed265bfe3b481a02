/*
 * Click handler that starts FavourFriendsActivity from the FavourDynamicActivity it holds.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicOpenFriendsListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicOpenFriendsListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FavourFriendsActivity.start(activity);
	}
}
