/*
 * OK button of the dialog from showUpdateDialog: it dismisses the dialog, then sends the
 * fragment's logout broadcast, matching the cancel button.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class LogoutDialogOkListener implements View.OnClickListener {

	final FriendDynamicFragment fragment;
	final Dialog dialog;

	LogoutDialogOkListener(FriendDynamicFragment friendDynamicFragment, Dialog dialog1) {
		fragment = friendDynamicFragment;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		fragment.sendLogoutBroadcast();
	}
}
