/*
 * Handles one report option for the dynamic bound at construction; the popup is dismissed before
 * requestReport runs, and the reason passed is the report_reson_one resource text, not an index.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

/**
 * Closes the report popup, then reports the dynamic with reason one (report_reson_one).
 */
class ReportReasonOneListener3 implements View.OnClickListener {
    final PersionDynamicActivity activity;
    final DynamicBean dynamic;

    ReportReasonOneListener3(PersionDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
        activity.requestReport(dynamic, activity.context.getResources().getString(R.string.report_reson_one));
    }
}
