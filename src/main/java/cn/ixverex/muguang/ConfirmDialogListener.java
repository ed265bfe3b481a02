/*
 * Click handler that closes the given dialog and then passes the three strings it was built with
 * to the activity's update method.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final BaseSupportActivity outer;

    final Dialog dialog;
    final String value1;
    final String value2;
    final String value3;
    ConfirmDialogListener(BaseSupportActivity h, Dialog d, String v1, String v2, String v3) {
    	outer=h;
    	dialog=d;
    	value1=v1;
    	value2=v2;
    	value3=v3;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();

		outer.update(value1, value2, value3);
		
	}
}
