/*
 * Grid span rule: items the adapter reports as view type 0 take 3 spans, and every other type
 * takes 1.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.GridLayoutManager;

class OtherInfoHeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final OtherInfoActivity activity;

	OtherInfoHeaderSpanSizeLookup(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		int type = activity.profileAdapter.getItemViewType(position);
		return type == 0 ? 3 : 1;
	}
}
