/*
 * Dismisses MyInfoActivity's change-image popup on click; nothing is read from the clicked view.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoDismissClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoDismissClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.changeImagePopup.dismiss();
    }
}
