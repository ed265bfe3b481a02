package cn.ixverex.muguang;

import android.view.View;

class DismissSheetClickListener implements View.OnClickListener {

    final MyDynamicActivity activity;

    DismissSheetClickListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the report popup without sending any report.
        activity.reportPopup.dismiss();
    }
}
