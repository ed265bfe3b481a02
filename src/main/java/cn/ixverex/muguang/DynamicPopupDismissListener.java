/*
 * Dismisses MyDynamicActivity's share popup when its view is clicked, with no other side effect.
 */
package cn.ixverex.muguang;

import android.view.View;

class DynamicPopupDismissListener implements View.OnClickListener {
    final MyDynamicActivity activity;

    DynamicPopupDismissListener(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
