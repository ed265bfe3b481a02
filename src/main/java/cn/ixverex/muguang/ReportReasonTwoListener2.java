package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class ReportReasonTwoListener2 implements View.OnClickListener {

    final MyDynamicActivity activity;
    final DynamicBean bean;

    ReportReasonTwoListener2(MyDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the popup, then reports this bean with the localized report_reson_two string
        // as reason.
        activity.reportPopup.dismiss();
        activity.reportDynamic(bean, activity.context.getResources().getString(R.string.report_reson_two));
    }
}
