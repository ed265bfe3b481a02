/*
 * Opens the map screen at a dynamic's coordinates, labelled with its POI name, when the location
 * text is tapped.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.bean.DynamicBean;

class LocationClickListener implements View.OnClickListener {

	final DynamicListAdapter3 adapter;
	final DynamicBean dynamic;

	LocationClickListener(DynamicListAdapter3 adapter,DynamicBean dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		DynamicMapActivity.start(adapter.context, dynamic.getLatitude(),
				dynamic.getLongitude(), dynamic.getPoiName());
	}

}
