package cn.ixverex.muguang;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SecondaryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Opens the gallery to pick an avatar, with no confirmation step here.
        activity.pickAvatarFromGallery();
    }
}
