/*
 * Click handler that closes the dialog it was given and does nothing else.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BaseSupportActivity outer;

    final Dialog dialog;
    DismissDialogListener(BaseSupportActivity h, Dialog d) {
    	outer=h;
    	dialog=d;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}
}
