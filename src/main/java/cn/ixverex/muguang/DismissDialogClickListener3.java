/*
 * Closes the Dialog handed in at construction when the bound view is clicked; nothing else in
 * TakePicture2Activity changes.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
    final TakePicture2Activity activity;
    final Dialog dialog;

    DismissDialogClickListener3(TakePicture2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
