/*
 * Click handler for the avatar of an HTML card row. It opens the sender's profile unless the
 * sender ID is 10000, a check openSenderProfile also makes.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.ChatMsgBean;

class HtmlAvatarClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;

    HtmlAvatarClickListener(ChatListAdapter adapter, ChatMsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (!message.getFromUserId().equals("10000"))
            adapter.openSenderProfile(message);
    }
}
