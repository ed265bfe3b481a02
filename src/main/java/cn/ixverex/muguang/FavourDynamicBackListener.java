/*
 * Click handler that finishes the FavourDynamicActivity it holds whenever its view is clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicBackListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;

	FavourDynamicBackListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
