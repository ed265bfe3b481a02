package cn.ixverex.muguang;

import android.view.View;

class DynamicActionClickListener implements View.OnClickListener {
    final MyDynamicActivity activity;

    DynamicActionClickListener(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // Opens the share/report popup; the view is ignored.
        activity.showSendPopup();
    }
}
