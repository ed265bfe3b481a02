/*
 * Opens the detail screen when a dynamic row is tapped.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.DynamicDetailsActivity;

import java.util.ArrayList;

class DynamicItemClickListener2 implements View.OnClickListener {
	final DynamicListAdapter3 adapter;
	final int position;
	DynamicItemClickListener2(DynamicListAdapter3 adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The detail screen gets a one-element list whose single entry is the adapter's whole
		// dynamics list, along with the row position and 0.
		ArrayList dynamicListBeans = new ArrayList();
		dynamicListBeans.add(adapter.dynamics);
		DynamicDetailsActivity.start(adapter.context, dynamicListBeans, position, 0);

	}

}
