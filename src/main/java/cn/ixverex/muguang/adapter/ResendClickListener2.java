/*
 * Handles a tap on an outgoing text message's fail icon. It shows a short toast, then passes the
 * message and its list position to the ChatActionListener given to the adapter.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.bean.ChatMsgBean;

class ResendClickListener2 implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;
    final int position;

    ResendClickListener2(ChatListAdapter adapter, ChatMsgBean message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter.context, "重发", Toast.LENGTH_SHORT).show();
        // The position is the one captured when the row was last bound, and actionListener is
        // called without a null check.
        adapter.actionListener.onResend(message, position);
    }
}
