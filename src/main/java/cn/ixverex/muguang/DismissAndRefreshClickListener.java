package cn.ixverex.muguang;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener {

    final MyDynamicActivity activity;

    DismissAndRefreshClickListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses sharePopup before calling buildShareCard on the activity.
        activity.sharePopup.dismiss();
        activity.buildShareCard();
    }
}
