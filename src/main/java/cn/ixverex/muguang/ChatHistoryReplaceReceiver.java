/*
 * Result callback that replaces the chat activity's whole message list with the list under the
 * "result" key, then posts 0 to uiPoster.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatHistoryReplaceReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatHistoryReplaceReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        this.activity.chatList = resultData.getParcelableArrayList("result");
        this.activity.uiPoster.postToUi(0);
    }
}
