/*
 * Click handler that closes the given dialog and then broadcasts a "user_logout" intent through
 * the activity, so any receiver registered for that action reacts.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DismissAndResetListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;

    DismissAndResetListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the broadcast, so it is already closing when receivers
        // run.
        dialog.dismiss();
        activity.sendBroadcast(new Intent("user_logout"));
    }
}
