package cn.ixverex.muguang;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

    final MyDynamicActivity activity;

    DismissDialogClickListener2(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only closes reportPopup, so no report is made.
        activity.reportPopup.dismiss();
    }
}
