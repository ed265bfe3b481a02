/*
 * Scroll listener for the chat list. When scrolling stops, it marks one message read in the
 * database, and ChatScrollBottomReceiver then decides whether to load more history. onScroll does
 * nothing.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.widget.AbsListView;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatListScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    ChatListScrollListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE://滑动停止
                try {
                    // firstPos holds the last visible position, and that index selects the message
                    // whose read status is updated.
                    int firstPos = this.activity.listView.getLastVisiblePosition();
                    // The size check skips the update when the position is past the list, for
                    // example position 10 when chatList has 10 items.
                    if (this.activity.chatList != null && this.activity.chatList.size() > firstPos) {
                        ChatMsgBean chatMsgBean = this.activity.chatList.get(firstPos);
                        String chatMsgId = chatMsgBean.getId();
                        // The position is passed to ChatScrollBottomReceiver, which runs after the
                        // read status is written.
                        DBIntentService.startUpdateChatMsgReadStatus(this.activity.context, chatMsgId,
                                new ServiceResultReceiver(new Handler(), new ChatScrollBottomReceiver(this, firstPos)));

                    }

                } catch (Exception e) {
                    // Any exception is printed, and that scroll stop is otherwise ignored.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
