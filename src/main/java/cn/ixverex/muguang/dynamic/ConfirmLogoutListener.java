/*
 * Click handler for the OK button of NoticeFragment's update dialog: it dismisses the dialog and
 * sends the user_logout broadcast.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class ConfirmLogoutListener
	implements View.OnClickListener
{
	final NoticeFragment host;
	final Dialog dialog;

	ConfirmLogoutListener(NoticeFragment noticeFragment, Dialog dialog)
	{
		host = noticeFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		host.broadcastLogout();
	}
}
