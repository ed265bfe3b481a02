/*
 * Sets MyInfoActivity's imageType to 2 and then opens the change-image popup. Because the type is
 * assigned first, it is already set when the popup appears.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoOtherClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoOtherClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View arg0) {
        activity.imageType = 2;
        activity.showChangeImagePopup();
    }
}
