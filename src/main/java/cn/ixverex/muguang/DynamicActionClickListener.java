package cn.ixverex.muguang;

import android.view.View;

class DynamicActionClickListener implements View.OnClickListener {
    final MyDynamicActivity activity;

    DynamicActionClickListener(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // This click does nothing but call the activity's logout; the view is ignored.
        activity.logout();
    }
}
