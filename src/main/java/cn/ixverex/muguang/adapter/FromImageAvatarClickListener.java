/*
 * Click handler for an incoming image row's avatar. It holds that row's message and hands it to
 * openSenderProfile, which skips the sender ID 10000.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.ChatMsgBean;

class FromImageAvatarClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;

    FromImageAvatarClickListener(ChatListAdapter adapter, ChatMsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.openSenderProfile(message);
    }
}
