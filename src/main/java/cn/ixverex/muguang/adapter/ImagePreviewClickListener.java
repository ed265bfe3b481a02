/*
 * Opens ViewImageActivity for an incoming image message through the adapter's context. It passes
 * contentJson, the same value getView loads the picture from, together with the message's local
 * image path.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.ViewImageActivity;
import cn.ixverex.muguang.bean.ChatMsgBean;

class ImagePreviewClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMsgBean message;

    ImagePreviewClickListener(ChatListAdapter adapter, ChatMsgBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ViewImageActivity.launch(adapter.context, message.getContentJson(), message.getLocalImagePath());
    }
}
