/*
 * Closes UserInfoActivity's avatar popup on click, so the popup must already exist by the time
 * this listener can fire.
 */
package cn.ixverex.muguang;

import android.view.View;

class DismissProgressClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    DismissProgressClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.avatarPopup.dismiss();
    }
}
