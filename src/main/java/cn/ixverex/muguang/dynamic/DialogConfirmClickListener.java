/*
 * Closes the dialog it was built with first, then asks the fragment to send its logout broadcast.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final MainFragment page;
    final Dialog dialog;

    DialogConfirmClickListener(MainFragment page, Dialog dialog){
        this.page = page;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.sendLogoutBroadcast();
    }
}
