/*
 * Closes the dialog it was built with when clicked; the settings activity is kept but the click
 * touches only the dialog.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements android.view.View.OnClickListener {
	
	final SettingActivity activity;
	final Dialog dialog;

	DismissDialogListener2(SettingActivity settingactivity,
			Dialog dialog1) {
		activity = settingactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
