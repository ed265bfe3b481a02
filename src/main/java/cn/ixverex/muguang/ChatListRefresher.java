/*
 * A Runnable that pushes the activity's chat list into its adapter and then scrolls the list view.
 * When lastMsgTime is 0, it jumps to the newest message and asks DBIntentService to mark that
 * message read. Otherwise it restores the given position.
 */
package cn.ixverex.muguang;

import android.os.Handler;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatListRefresher implements Runnable {
    final ChatActivity.UiPoster host;
    final int position;

    ChatListRefresher(ChatActivity.UiPoster host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        host.activity.chatAdapter.setMessages(host.activity.chatList);
        host.activity.chatAdapter.notifyDataSetChanged();

        if (host.activity.lastMsgTime == 0) {
            // A null or empty list skips both the scroll and the read update. With 5 messages,
            // index 4 is selected and that message's id is sent.
            if (host.activity.chatList != null && host.activity.chatList.size() > 0) {
                host.activity.listView.setSelection(host.activity.chatList.size() - 1);
                // The receiver wraps a NoOpResultListener, so the service's reply causes no
                // further UI work.
                DBIntentService.startUpdateChatMsgReadStatus(
                        host.activity.context, ((ChatMsgBean) host.activity.chatList.get(
                                host.activity.chatList.size() - 1)).getId(),
                        new ServiceResultReceiver(new Handler(), new NoOpResultListener(this)));
            }
        } else {
            host.activity.listView.setSelection(position);
        }
    }
}
