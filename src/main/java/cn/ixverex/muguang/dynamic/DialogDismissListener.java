/*
 * Click handler that dismisses a dialog shown by ChatNoticeFragment, then has that fragment send
 * the user_logout broadcast.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final ChatNoticeFragment host;
	final Dialog dialog;

	DialogDismissListener(ChatNoticeFragment chatNoticeFragment, Dialog dialog)
	{
		host = chatNoticeFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		host.broadcastLogout();
	}

}
