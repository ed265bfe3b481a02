/*
 * Dismisses UserInfoActivity's sex popup on click without touching sex, unlike the select
 * listeners, which also set it.
 */
package cn.ixverex.muguang;

import android.view.View;

class DismissDialogClickListener22 implements View.OnClickListener {
    final UserInfoActivity activity;

    DismissDialogClickListener22(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sexPopup.dismiss();
    }
}
