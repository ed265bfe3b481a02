package cn.ixverex.muguang;

import android.view.View;

class MyInfoLoadClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoLoadClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the activity's takePhoto; the clicked view is ignored.
        activity.takePhoto();
    }
}
