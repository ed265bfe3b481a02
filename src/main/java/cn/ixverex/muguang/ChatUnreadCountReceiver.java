/*
 * Receives the unread message count and posts a ChatMessageEvent with 1, the count and the
 * activity's itemPosition on the default EventBus.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.eventbus.ChatMessageEvent;
import cn.ixverex.muguang.utils.LogUtil;

import de.greenrobot.event.EventBus;

class ChatUnreadCountReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatUnreadCountFetcher fetcher;

    ChatUnreadCountReceiver(ChatUnreadCountFetcher chatUnreadCountFetcher) {
        this.fetcher = chatUnreadCountFetcher;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        long unReadCount = resultData.getLong("result");
        LogUtil.log("ChatActivity", "unReadcount:" + unReadCount);

        // The long count is cast to int, which loses data only above Integer.MAX_VALUE; a missing
        // "result" key reads as 0.
        EventBus.getDefault().post(new ChatMessageEvent(1, (int) unReadCount, this.fetcher.activity.itemPosition));
    }
}
