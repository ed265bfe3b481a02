/*
 * Opens ViewImageActivity for an outgoing image message with its contentJson and its local image
 * path. These are the two sources getView loads an outgoing picture from, depending on its status.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.ViewImageActivity;
import cn.ixverex.muguang.bean.ChatMsgBean;

class ToImagePreviewClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;

    ToImagePreviewClickListener(ChatListAdapter adapter, ChatMsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ViewImageActivity.launch(adapter.context, message.getContentJson(), message.getLocalImagePath());
    }
}
