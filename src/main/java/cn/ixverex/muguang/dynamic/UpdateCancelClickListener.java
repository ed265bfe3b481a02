package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final DynamicFragment fragment;
    final Dialog dialog;

    UpdateCancelClickListener(DynamicFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses the dialog, then sends the logout broadcast.
        dialog.dismiss();
        fragment.sendLogoutBroadcast();
    }
}
