/*
 * Click handler tied to one DynamicBean. It closes the report popup first, then reports that bean
 * with the report_reson_two string resource as the reason.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class FavourDynamicReportTwoListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final DynamicBean bean;

	FavourDynamicReportTwoListener(FavourDynamicActivity activity, DynamicBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
		activity.reportDynamic(bean, activity.context.getResources().getString(R.string.report_reson_two));
	}
}
