package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
    final HomeActivity outer;
    final Dialog dialog;

    ExitDialogListener(HomeActivity h, Dialog d) {
    	outer=h;
    	dialog=d;
		
		
	}
	@Override
	public void onClick(View v) {
		// Closes the dialog, then calls quitApp.
		dialog.dismiss();
		outer.quitApp();
		
	}
}
