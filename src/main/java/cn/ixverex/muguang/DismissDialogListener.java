package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final HomeActivity outer;

    final Dialog dialog;
    DismissDialogListener(HomeActivity h, Dialog d) {
    	outer=h;
    	dialog=d;
		
		
	}
	@Override
	public void onClick(View v) {
		// Only closes the dialog.
		dialog.dismiss();
		
	}
}
