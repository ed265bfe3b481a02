/*
 * A confirm handler for AboutActivity's dialog. The dialog always closes. A user_logout broadcast
 * is sent only when activity.version reports code 3; any other code just closes the dialog.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final Dialog dialog;

    LogoutClickListener(AboutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.version.getCode() == 3) {
            Intent intent = new Intent("user_logout");
            activity.sendBroadcast(intent);
        }
    }
}
