package cn.ixverex.muguang;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ProxyClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Forwards to UserInfoActivity.takeAvatarPhoto; the clicked view is ignored.
        activity.takeAvatarPhoto();
    }

}
