package cn.ixverex.muguang;

import android.view.View;

class MyInfoUpdateClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoUpdateClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // Delegates straight to the activity's pickImageFromGallery; no confirmation happens here.
        activity.pickImageFromGallery();
    }
}
