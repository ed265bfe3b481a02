/*
 * Handles a chat push for one dialogue, keyed "userId@otherUserId". The constructor starts
 * ChatMessageThread, which looks up the newest local message for that dialogue. ChatSyncCallback
 * then asks the server for newer messages and passes this handler as the callback. onSuccess tags
 * each returned message and saves the batch. ChatListSaveCallback then calls sendNotice with the
 * last message. sendNotice stores a dialogue record, and ChatNoticeCallback announces it. The
 * package-private fields are read by those helper classes.
 */
package cn.ixverex.muguang.service.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgListBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.LogUtil;

import java.util.ArrayList;

public class ChatMessageHandler implements DataCallback3 {

	Context context = null;
	String userId = "";
	String otherUserId = "";
	String dialogId = "";
	int chatType = 0;

	public ChatMessageHandler(Context context, String otherUserId, int chatType) {
		this.context = context;
		this.chatType = chatType;
		this.userId = UserPreferences.getInstance(this.context).getUserId();
		this.otherUserId = otherUserId;
		// For example, userId "12" and otherUserId "34" give the dialogId "12@34".
		this.dialogId = this.userId + "@"
				+ this.otherUserId;

		// The thread is started only after every field is set, because the thread and its
		// callbacks read context, dialogId, otherUserId and userId.
		new Thread(new ChatMessageThread(this)).start();

	}

	@Override
	public void onSuccess(Bundle resultData, int requestType, DataBean data) {
		switch (requestType) {
		// Only request type 40 is handled; failures do nothing.
		case 40:
			ChatMsgListBean hbs = ((ChatMsgListBean) data.getData());
			ArrayList<ChatMsgBean> messageList = hbs.getChatList();

			// 处理 本地的新消息
			ArrayList<ChatMsgBean> list = new ArrayList<ChatMsgBean>();
			if (messageList != null) {
				for (ChatMsgBean msg : messageList) {

					String from_userId = msg.getFromUserId();
					// Every returned message is tagged with this dialogue's id before it is saved.
					msg.setDialogId(this.dialogId);

					// 处理消息，新增本地显示的类型字段

					if (from_userId.equals(userId)) {// 我发的消息
						// Own messages map text 0 to display type 0 and voice 2 to display type 2.
						// Any other content type, such as location 3, keeps whatever display type
						// it already had.
						if (msg.getContentType() == 0) {// 文字消息
							msg.setDisplayContentType(0);

						} else if (msg.getContentType() == 2) {
							// 声音消息
							msg.setDisplayContentType(2);

						}

					} else { // 对方发给我的消息
						if (msg.getContentType() == 0) {// 文字消息
							// Messages from the other side map text 0→1, voice 2→3 and location
							// 3→4. For example, an incoming voice message is shown as type 3.
							msg.setDisplayContentType(1);

						} else if (msg.getContentType() == 2) {
							// 声音消息
							msg.setDisplayContentType(3);

						} else if (msg.getContentType() == 3) {
							// 位置消息
							msg.setDisplayContentType(4);

						}

					}

					// Each message is added whether or not its content type was mapped.
					list.add(msg);

				}
			}

			// list is never null. The size check matters, because ChatListSaveCallback reads the
			// last element.
			if (list != null && list.size() > 0) {

				// new Handler() binds to the Looper of the thread running onSuccess, so the save
				// result is delivered on that thread.
				DBIntentService.startSaveAllChatMessages(context, list,
						new ServiceResultReceiver(new Handler(),
								new ChatListSaveCallback(this, list)));

			}

			break;
		}

	}

	@Override
	public void onError(Bundle resultData, int code, int requestType,
			String errorMessage) {

	}

	/**
	 * 保存会话并发送通知
	 * 
	 * @param chatMessage
	 * @param list
	 */
	void sendNotice(Context context, ChatMsgBean chatMessage,
			final ArrayList<ChatMsgBean> list) {

		// 设置通知内容
		ChatNoticeBean notice = new ChatNoticeBean();
		notice.setFromUserId(chatMessage.getFromUserId());
		notice.setFromNickname(chatMessage.getFromNickname());
		notice.setFromHeadUrl(chatMessage.getFromHeadUrl());
		notice.setFromVip(chatMessage.getFromVip());
		notice.setToUserId(userId);
		notice.setToNickname(UserPreferences.getInstance(context)
				.getNickName());
		notice.setToHeadUrl(UserPreferences.getInstance(context)
				.getAvator());
		notice.setToVip(UserPreferences.getInstance(context).getUserVip());
		// This value is overwritten further down by createOn minus 2.
		notice.setCreateOn(chatMessage.getCreateOn());
		notice.setDialogId(this.userId + "@"
				+ this.otherUserId);

		// The display type follows the incoming-message mapping no matter who sent chatMessage. A
		// content type outside 0, 2 and 3 leaves it unset.
		if (chatMessage.getContentType() == 0) {// 文字消息
			notice.setDisplayContentType(1);
		} else if (chatMessage.getContentType() == 2) {
			// 声音消息
			notice.setDisplayContentType(3);
		} else if (chatMessage.getContentType() == 3) {
			// 位置消息
			notice.setDisplayContentType(4);
		}

		notice.setContent(chatMessage.getContentJson());

		// Replaces the earlier createOn. For example, a message at 1000 gives a notice at 998.
		notice.setCreateOn(chatMessage.getCreateOn() - 2);
		notice.setUnreadNum(0);
		LogUtil.log("systemNotice",
				"content:" + chatMessage.getContentJson());
		DBIntentService.startSaveDialogue(context, notice,
				new ServiceResultReceiver(new Handler(),
						new ChatNoticeCallback(this, notice, chatMessage,
								list)));

	}

}
