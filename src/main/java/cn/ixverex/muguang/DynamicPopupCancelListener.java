/*
 * Closes MyDynamicActivity's share popup on click and does nothing else; the clicked view is not
 * used.
 */
package cn.ixverex.muguang;

import android.view.View;

class DynamicPopupCancelListener implements View.OnClickListener {

    final MyDynamicActivity activity;

    DynamicPopupCancelListener(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
