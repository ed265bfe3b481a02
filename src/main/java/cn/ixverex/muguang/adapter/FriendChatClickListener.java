/*
 * When the chat icon is clicked, starts a chat with the row's user from WantToFriendAdapter. It
 * passes the adapter's context, the user and -1 to ChatActivity.startChat.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class FriendChatClickListener implements View.OnClickListener {

    /**
     * Current adapter
     */
    final WantToFriendAdapter adapter;

    /**
     * Current user
     */
    final UserInfoBean user;

    FriendChatClickListener(WantToFriendAdapter adapter, UserInfoBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.startChat(adapter.context, user, -1);

    }
}
