/*
 * Grid span rule that gives every position one span. The view type is read, but it does not change
 * the returned value.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.GridLayoutManager;

class OtherInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final OtherInfoActivity activity;

	OtherInfoSpanSizeLookup(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		int type = activity.profileAdapter.getItemViewType(position);
		if (type == 0) {
		}
		return 1;
	}
}
