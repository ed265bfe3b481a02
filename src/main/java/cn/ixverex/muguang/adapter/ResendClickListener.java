/*
 * Handles a tap on a chat message's resend control. It shows a short toast and then hands the
 * message and its list position to the adapter's actionListener.onResend.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.bean.ChatMsgBean;

class ResendClickListener implements View.OnClickListener {

	final ChatMsgBean message;
	final int position;
	final ChatListAdapter adapter;

	ResendClickListener(ChatListAdapter chatlistadapter, ChatMsgBean chatmsgbean, int i) {
		adapter = chatlistadapter;
		message = chatmsgbean;
		position = i;
	 }

	 public void onClick(View view) {
		 Toast.makeText(adapter.context, "重发", Toast.LENGTH_SHORT).show();
		 adapter.actionListener.onResend(message, position);
	 }
}
