/*
 * Result callback that chooses between two loads. When loadingMore is set, it queries more
 * messages from the database using the creation time of the last message in chatList and hands the
 * result to ChatLoadMoreResultReceiver. Otherwise it calls loadChatHistory.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatLoadMoreReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatLoadMoreReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        if (this.activity.loadingMore) {
            if (this.activity.chatList != null && this.activity.chatList.size() > 0) {
                ChatMsgBean chatMsgBean = this.activity.chatList.get(this.activity.chatList.size() - 1);
                // lastMsgTime is stored on the activity as well as passed to the query, so other
                // receivers see the same time.
                this.activity.lastMsgTime = chatMsgBean.getCreateOn();
                DBIntentService.startQueryMoreChatMessages(this.activity.context,
                        this.activity.dialogId,
                        this.activity.lastMsgTime,
                        new ServiceResultReceiver(new Handler(), new ChatLoadMoreResultReceiver(ChatLoadMoreReceiver.this)));

            } else {
                // With a null or empty chatList there is no time to query from, so the
                // pull-to-refresh is finished at once.
                this.activity.pullRefreshListView.finishRefresh();
            }
        } else {
            this.activity.loadChatHistory();
        }
    }
}
