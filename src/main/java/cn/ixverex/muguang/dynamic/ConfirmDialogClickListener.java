/*
 * Handles the OK button of the CityDynamicFragment update dialog: it dismisses the dialog, then
 * has the fragment send the logout broadcast, just as the cancel button does.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final CityDynamicFragment owner;
    final Dialog mDialog;

    ConfirmDialogClickListener(CityDynamicFragment owner, Dialog dialog) {
        this.owner = owner;
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        mDialog.dismiss();
        owner.broadcastLogout();
    }
}
