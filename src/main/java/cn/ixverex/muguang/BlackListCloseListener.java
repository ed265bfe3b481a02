/*
 * Click handler that closes the black-list activity's popup window by dismissing it and does
 * nothing else.
 */
package cn.ixverex.muguang;

import android.view.View;

class BlackListCloseListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListCloseListener(BlackListActivity blackListActivity) {
        this.activity = blackListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
