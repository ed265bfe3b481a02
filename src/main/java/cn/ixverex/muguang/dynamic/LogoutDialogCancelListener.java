/*
 * Cancel button of the dialog from showUpdateDialog: it dismisses the dialog and then sends the
 * fragment's logout broadcast, the same as OK.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class LogoutDialogCancelListener implements View.OnClickListener {

	final FriendDynamicFragment fragment;
	final Dialog dialog;

	LogoutDialogCancelListener(FriendDynamicFragment fragment1, Dialog dialog1) {
		fragment = fragment1;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
			dialog.dismiss();
			fragment.sendLogoutBroadcast();
	}
}
