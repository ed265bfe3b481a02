/*
 * Click handler that closes the login screen dialog it was built with, by calling dismiss on that
 * dialog directly.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class LoginDialogCloseListener implements View.OnClickListener {
    final LoginActivity activity;
    final Dialog dialog;

    LoginDialogCloseListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
