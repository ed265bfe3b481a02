/*
 * Runs after a batch of chat messages has been saved locally, and asks the owning
 * ChatMessageHandler to build a dialogue notice from the newest message in the batch.
 */
package cn.ixverex.muguang.service.push;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class ChatListSaveCallback implements
		ServiceResultReceiver.ResultCallback {

	final ChatMessageHandler this$ChatMessageHandler;
	final ArrayList list;

	ChatListSaveCallback(ChatMessageHandler chatMessageHandler, ArrayList list) {
		super();
		this$ChatMessageHandler = chatMessageHandler;
		this.list = list;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData ) {

		// 以最后一条消息生成会话通知
		ChatMsgBean chatMessage = (ChatMsgBean) list.get(list.size() - 1);
		// list is never empty here, because ChatMessageHandler only starts the save when its list
		// has at least one message.
		this$ChatMessageHandler.sendNotice(this$ChatMessageHandler.context,chatMessage, list);

	}
}
