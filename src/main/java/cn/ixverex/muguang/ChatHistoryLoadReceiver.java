/*
 * Result callback for a history query that puts the returned messages at the front of the chat
 * activity's list, then posts to uiPoster.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class ChatHistoryLoadReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatHistoryLoadReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        ArrayList<ChatMsgBean> historyBeans = resultData.getParcelableArrayList("result");
        // A null or empty result shows a toast and leaves the list unchanged. With 5 results, 4 is
        // posted to uiPoster.
        if (historyBeans != null && historyBeans.size() > 0) {
            //新消息插入列表
            this.activity.chatList.addAll(0, historyBeans);
            //通知刷新listView
            activity.uiPoster.postToUi(historyBeans.size() - 1);
        } else {
            this.activity.showToast("没有更多聊天记录");
        }
    }
}
