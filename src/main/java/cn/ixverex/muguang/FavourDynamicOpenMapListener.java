/*
 * Click handler that opens DynamicMapActivity with the latitude, longitude and location text of
 * the DynamicBean given at construction. These values are read at click time.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class FavourDynamicOpenMapListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final DynamicBean bean;

	FavourDynamicOpenMapListener(FavourDynamicActivity activity, DynamicBean dynamic) {
		this.activity = activity;
		this.bean = dynamic;
	}

	@Override
	public void onClick(View view) {
		DynamicMapActivity.start(activity.context, bean.getLatitude(), bean.getLongitude(), bean.getLocation());
	}
}
