package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class ReportReasonOneListener2 implements View.OnClickListener {

    final MyDynamicActivity activity;
    final DynamicBean bean;

    ReportReasonOneListener2(MyDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Closes the popup first, then reports the bean using the localized report_reson_one text
        // as reason.
        activity.reportPopup.dismiss();
        activity.reportDynamic(bean, activity.context.getResources().getString(R.string.report_reson_one));
    }
}
