/*
 * Handles the newest local message of a dialogue and asks the server for chat messages newer than
 * it. The owning ChatMessageHandler is passed as the DataCallback3, so its onSuccess receives the
 * reply.
 */
package cn.ixverex.muguang.service.push;

import android.os.Bundle;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatSyncCallback implements
		ServiceResultReceiver.ResultCallback {

	final ChatMessageThread this$multiuserChatMessageThread;

	ChatSyncCallback(
			ChatMessageThread chatMessageThread) {
		super();
		this$multiuserChatMessageThread = chatMessageThread;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// The message is read from the "result" key and may be null when the dialogue has no
		// stored messages.
		ChatMsgBean chatMessage = resultData.getParcelable("result");

		// 以本地最新一条消息的时间为起点请求新消息
		long lastRequestTime = 0;
		if (chatMessage != null) {
			// For example, a newest stored message at 5000 makes 5000 the request start. With no
			// stored message, the start stays 0.
			lastRequestTime = chatMessage.getCreateOn();
		}

		RemoteApi.getInstance(this$multiuserChatMessageThread.this$ChatMessageHandler.context).getNewChatMsg(this$multiuserChatMessageThread.this$ChatMessageHandler.userId,this$multiuserChatMessageThread.this$ChatMessageHandler.otherUserId, lastRequestTime,
				this$multiuserChatMessageThread.this$ChatMessageHandler);

	}
}
