/*
 * Row-level click handler for the dynamic list. It only shows a toast with fixed text using the
 * adapter's context.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

class DynamicItemClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;

	DynamicItemClickListener(DynamicListAdapter dynamiclistadapter) {
		 adapter = dynamiclistadapter;
	 }

	 public void onClick(View view) {
		 AppUtils.showToast(adapter.context, "onClick");
	 }
}
