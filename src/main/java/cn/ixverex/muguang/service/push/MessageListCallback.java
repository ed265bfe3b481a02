/*
 * Once the message list result arrives, passes the list's last message and the whole list to
 * owner.sendNotice; code and data are ignored.
 */
package cn.ixverex.muguang.service.push;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

/**
 * 读取消息列表
 */
class MessageListCallback implements ServiceResultReceiver.ResultCallback
{
    final ChatNoticeHandler owner;
    final ArrayList messages;

    MessageListCallback(ChatNoticeHandler owner, ArrayList messages)
    {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void onResult(int code, Bundle data)
    {
        // messages must be non-empty: for an empty list size()-1 is -1 and get throws.
        ChatMsgBean chatMsgBean = (ChatMsgBean)messages.get(messages.size()-1);
        //显示通知
        owner.sendNotice(owner.context,chatMsgBean,messages);
    }
}
