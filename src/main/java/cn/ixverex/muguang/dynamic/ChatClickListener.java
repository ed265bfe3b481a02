/*
 * Opens the fast-chat screen for the user and dynamic of page.currentItem, which must be set
 * before the click.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.FastChatActivity;

class ChatClickListener implements View.OnClickListener {
    final MainFragment page;

    ChatClickListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FastChatActivity.start(page.context, page.currentItem.getUser(), page.currentItem.getDynamic());
    }
}
