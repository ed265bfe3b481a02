/*
 * Reports the captured dynamic from ChatDynamicActivity with report_reson_two as its reason. It
 * dismisses the report popup first, then hands the bean and the resolved text to reportDynamic.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class ReportReasonTwoListener implements View.OnClickListener {
    final ChatDynamicActivity activity;
    final DynamicBean dynamic;

    ReportReasonTwoListener(ChatDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
        activity.reportDynamic(dynamic, activity.context.getResources()
                .getString(R.string.report_reson_two));
    }
}
