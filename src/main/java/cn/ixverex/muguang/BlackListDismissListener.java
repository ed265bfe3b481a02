/*
 * Click handler that dismisses the black-list activity's shared popup window; the clicked view is
 * ignored.
 */
package cn.ixverex.muguang;

import android.view.View;

class BlackListDismissListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListDismissListener(BlackListActivity blackListActivity) {
        this.activity = blackListActivity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.popupWindow.dismiss();
    }
}
