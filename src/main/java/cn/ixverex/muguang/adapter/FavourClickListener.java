/*
 * Forwards a tap on a row's favour button to the adapter's DynamicFavourListener. It hands over
 * the dynamic, its position, and that row's count text and icon, so the listener can update them
 * in place.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class FavourClickListener implements View.OnClickListener {
	final DynamicListAdapter3 adapter;
	final DynamicBean dynamic;
	final int position;
	final DynamicListAdapter3.DynamicViewHolder viewHolder;

	FavourClickListener(DynamicListAdapter3 adapter, DynamicBean dynamic,
			int position, DynamicListAdapter3.DynamicViewHolder holder) {
		this.adapter = adapter;
		this.dynamic = dynamic;
		this.position = position;
		this.viewHolder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.favourListener.onFavourClick(dynamic, position, viewHolder.favourNum,
				viewHolder.favourIcon);
	}

}
