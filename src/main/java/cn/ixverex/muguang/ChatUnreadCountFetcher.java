/*
 * Result callback that starts the database query for the unread count of the current dialog and
 * other user, and hands the count to ChatUnreadCountReceiver.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatUnreadCountFetcher implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatUnreadCountFetcher(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The incoming result is ignored; this callback only chains the next query.
        DBIntentService.startGetChatMsgUnreadCount(this.activity.context,
                this.activity.dialogId,
                this.activity.otherUser.getUserId(),
                new ServiceResultReceiver(new Handler(), new ChatUnreadCountReceiver(ChatUnreadCountFetcher.this)
                ));
    }
}
