/*
 * Click handler for the update dialog's cancel button: it closes the dialog and then has the owner
 * broadcast a user logout.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final RecommendFragment owner;
    final Dialog dialog;

    DialogCancelListener(RecommendFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.sendLogoutBroadcast();
    }
}
