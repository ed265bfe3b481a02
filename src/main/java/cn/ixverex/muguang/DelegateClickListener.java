package cn.ixverex.muguang;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    DelegateClickListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Forwards the click to pickLocalPicture; the clicked view is ignored.
        activity.pickLocalPicture();
    }
}
