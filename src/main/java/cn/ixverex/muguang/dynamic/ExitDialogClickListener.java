/*
 * Closes the exit dialog and ends the whole process with System.exit(0), so no later lifecycle
 * callbacks of the fragment run.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
    final MainFragment page;
    final Dialog dialog;

    ExitDialogClickListener(MainFragment page, Dialog dialog){
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        System.exit(0);
    }
}
