/*
 * Click handler that closes the dialog first and then asks the activity to quit the app.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {
    final BaseSupportActivity outer;

    final Dialog dialog;
    ExitDialogConfirmListener(BaseSupportActivity h, Dialog d) {
    	outer=h;
    	dialog=d;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.quitApp();
		
	}
}
