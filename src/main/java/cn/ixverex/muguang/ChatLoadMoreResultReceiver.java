/*
 * Result callback that appends the queried messages to the end of chatList, ends the
 * pull-to-refresh state and posts 0 to uiPoster.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class ChatLoadMoreResultReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatLoadMoreReceiver outer;

    ChatLoadMoreResultReceiver(ChatLoadMoreReceiver loadMoreReceiver) {
        this.outer = loadMoreReceiver;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        ArrayList<ChatMsgBean> historyBeans = resultData.getParcelableArrayList("result");

        // Unlike the history load, which inserts at index 0, these messages go at the end. A null
        // result makes addAll throw, so finishRefresh is not reached.
        this.outer.activity.chatList.addAll(historyBeans);
        this.outer.activity.pullRefreshListView.finishRefresh();
        this.outer.activity.uiPoster.postToUi(0);
    }
}
