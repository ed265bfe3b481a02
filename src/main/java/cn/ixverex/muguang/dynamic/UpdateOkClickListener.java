/*
 * Click handler bound to one DynamicFragment and one Dialog. It dismisses that dialog before
 * calling the fragment's sendLogoutBroadcast.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class UpdateOkClickListener implements View.OnClickListener {
    final DynamicFragment fragment;
    final Dialog dialog;

    UpdateOkClickListener(DynamicFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Either button (confirm or cancel) dismisses the dialog, then sends the logout broadcast.
        dialog.dismiss();
        fragment.sendLogoutBroadcast();
    }
}
