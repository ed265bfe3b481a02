/*
 * Click handler for an incoming text row's avatar. It keeps the bound message so that a click
 * opens that sender's profile through openSenderProfile.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.ChatMsgBean;

class FromTextAvatarClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;

    FromTextAvatarClickListener(ChatListAdapter adapter, ChatMsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.openSenderProfile(message);
    }
}
