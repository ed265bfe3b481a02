/*
 * Handles a ChatNoticeFragment logout dialog button: it closes the dialog, then has the fragment
 * send its logout broadcast.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class LogoutDialogClickListener implements View.OnClickListener {
    final ChatNoticeFragment owner;
    final Dialog dialog;

    LogoutDialogClickListener(ChatNoticeFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.broadcastLogout();
    }
}
