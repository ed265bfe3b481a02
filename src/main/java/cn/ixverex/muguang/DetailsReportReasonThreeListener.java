/*
 * Reports the captured dynamic from DynamicDetailsActivity using the report_reson_three string
 * resource as the reason text. It closes the report popup before calling reportDynamic, so the
 * popup is gone whatever the report does.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class DetailsReportReasonThreeListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final DynamicBean dynamic;

    DetailsReportReasonThreeListener(DynamicDetailsActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
        activity.reportDynamic(dynamic, activity.getResources()
                .getString(R.string.report_reson_three));
    }
}
