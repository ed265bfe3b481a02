/*
 * Handles the result of a stored-chat lookup. It takes the creation time of the returned
 * ChatMsgBean and asks RemoteApi for newer chat messages between the user ids held by
 * service.this$ChatNoticeHandler. That same object receives the request's result.
 */
package cn.ixverex.muguang.service.push;

import android.os.Bundle;
import android.os.Parcelable;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * 读取私信列表结果回调
 */
class ChatHistoryCallback implements ServiceResultReceiver.ResultCallback
{
    final ChatNoticeThread service;

    ChatHistoryCallback(ChatNoticeThread service)
    {
        this.service = service;
    }

    @Override
    public void onResult(int code, Bundle data)
    {
        Parcelable msgBeanParcelable = data.getParcelable("result");
        // Stays 0 when the bundle holds no "result" parcelable.
        long lastMsgDate = 0;
        if(msgBeanParcelable != null)
        {
            ChatMsgBean msgBean = (ChatMsgBean)msgBeanParcelable;
            lastMsgDate = msgBean.getCreateOn();
        }
        RemoteApi.getInstance(service.this$ChatNoticeHandler.context).getNewChatMsg(service.this$ChatNoticeHandler.userId,service.this$ChatNoticeHandler.otherUserId,lastMsgDate,service.this$ChatNoticeHandler);
    }
}
