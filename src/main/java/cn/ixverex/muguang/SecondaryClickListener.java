package cn.ixverex.muguang;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SecondaryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Logs out at once, with no confirmation step here.
        activity.logout();
    }
}
