package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class ReportReasonThreeListener2 implements View.OnClickListener {

    final MyDynamicActivity activity;
    final DynamicBean bean;

    ReportReasonThreeListener2(MyDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Closes reportPopup first, then sends the report with the localized report_reson_three
        // text as reason.
        activity.reportPopup.dismiss();
        activity.reportDynamic(bean, activity.context.getResources().getString(R.string.report_reson_three));
    }
}
