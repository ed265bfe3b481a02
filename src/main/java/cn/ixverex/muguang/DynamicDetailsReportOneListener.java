/*
 * Click handler tied to one DynamicBean: it closes the report popup first, then reports that bean
 * with the report_reson_one string resource as the reason.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DynamicDetailsReportOneListener implements View.OnClickListener {
	private final DynamicDetailsActivity activity;
	private final DynamicBean bean;

	DynamicDetailsReportOneListener(DynamicDetailsActivity activity, DynamicBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		activity.reportPopup.dismiss();
		activity.reportDynamic(bean, activity.getResources().getString(R.string.report_reson_one));
	}
}
