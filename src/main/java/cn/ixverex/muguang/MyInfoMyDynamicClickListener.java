package cn.ixverex.muguang;

import android.view.View;

class MyInfoMyDynamicClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoMyDynamicClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // imageType is assigned first, so it already holds 1 when showChangeImagePopup runs.
        activity.imageType = 1;
        activity.showChangeImagePopup();
    }
}
