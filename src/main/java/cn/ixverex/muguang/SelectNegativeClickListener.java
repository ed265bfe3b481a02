/*
 * Closes the sex popup, sets sex to -1 and then calls refreshSexText so the shown text matches the
 * new value.
 */
package cn.ixverex.muguang;

import android.view.View;

class SelectNegativeClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SelectNegativeClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sexPopup.dismiss();
        activity.sex = -1;
        activity.refreshSexText();
    }
}
