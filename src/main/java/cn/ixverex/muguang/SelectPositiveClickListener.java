/*
 * Closes the sex popup, sets sex to 1, then refreshes the sex text; the assignment must come first
 * for the text to show it.
 */
package cn.ixverex.muguang;

import android.view.View;

class SelectPositiveClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SelectPositiveClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sexPopup.dismiss();
        activity.sex = 1;
        activity.refreshSexText();
    }
}
