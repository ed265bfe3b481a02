/*
 * OK-button handler for the same update dialog, doing exactly what the cancel handler does:
 * dismiss, then broadcast user_logout.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
	final Dialog dialog;
	final DynamicDetailFragment owner;

	DialogDismissListener2(DynamicDetailFragment fragment, Dialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.owner.sendLogoutBroadcast();
	}
}
