/*
 * Runs after a message's read status is updated. If the list's first visible row is position 0, it
 * takes the creation time of the first message in chatList as lastMsgTime and calls
 * loadChatHistory.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

class ChatScrollBottomReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatListScrollListener listener;
    final int position;

    ChatScrollBottomReceiver(ChatListScrollListener scrollListener, int firstPos) {
        this.listener = scrollListener;
        this.position = firstPos;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // position is the index the scroll listener used, and it is only logged.
        LogUtil.log("onScroll", "disLastIndex=" + this.position);
        // The check reads the first visible position when the callback runs, not the saved
        // position, so scrolling before the result arrives changes the outcome.
        if (this.listener.activity.listView.getFirstVisiblePosition() == 0) {
            LogUtil.log("onScroll", "滚动到最底了");
            // A null or empty list skips the load, since there is no first message to take a time
            // from.
            if (this.listener.activity.chatList != null && this.listener.activity.chatList.size() > 0) {
                ChatMsgBean endChatMsgBean = this.listener.activity.chatList.get(0);
                this.listener.activity.lastMsgTime = endChatMsgBean.getCreateOn();
                this.listener.activity.loadChatHistory();
            }
        }
    }
}
