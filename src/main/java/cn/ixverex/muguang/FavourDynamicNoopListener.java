/*
 * Click handler that keeps a reference to a ContentPagerAdapter and takes no action when clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class FavourDynamicNoopListener implements View.OnClickListener {
	private final FavourDynamicActivity.ContentPagerAdapter holder;

	FavourDynamicNoopListener(FavourDynamicActivity.ContentPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
	}
}
