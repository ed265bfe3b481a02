/*
 * Confirms logout from the settings screen: it closes the confirmation dialog, shows a progress
 * message and calls the remote logout with the activity.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class LogoutConfirmListener implements android.view.View.OnClickListener {
	
	final SettingActivity activity;
	final Dialog dialog;

	LogoutConfirmListener(SettingActivity settingactivity,
			Dialog dialog1) {
		activity = settingactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {		
		// The dialog is dismissed first so the progress message is not shown behind it.
		dialog.dismiss();
		activity.showMessage("注销中...");
		RemoteApi.getInstance(activity.context).logout(activity);
	}

}
