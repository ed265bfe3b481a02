/*
 * Closes the sex popup of UserInfoActivity on click, leaving the sex field and its shown text
 * unchanged.
 */
package cn.ixverex.muguang;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    CancelClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sexPopup.dismiss();
    }
}
