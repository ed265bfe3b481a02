/*
 * Forwards a "want to go" tap to the adapter's DynamicFavourListener. It passes the favour count
 * text and icon of the holder captured at bind time, so the callback can update that row in place.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DynamicFavourClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	final DynamicBean dynamic;
	final int position;
	final DynamicListAdapter.ViewHolder holder;

	DynamicFavourClickListener(DynamicListAdapter dynamiclistadapter,DynamicBean bean,int i,DynamicListAdapter.ViewHolder viewholder) {
		 adapter=dynamiclistadapter;
		 dynamic = bean;
		 position = i;
		 holder = viewholder;
	 }

	 public void onClick(View view) {
		 adapter.callback.onFavourClick(dynamic, position,holder.favourNum,holder.favourIcon);
	 }
}
