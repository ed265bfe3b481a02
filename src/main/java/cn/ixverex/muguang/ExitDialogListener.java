/*
 * Closes the dialog and then calls the activity's quitApp, in that order, when the view is
 * clicked.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
    final BaseSupportActivity outer;
    final Dialog dialog;

    ExitDialogListener(BaseSupportActivity h, Dialog d) {
    	outer=h;
    	dialog=d;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.quitApp();
		
	}
}
