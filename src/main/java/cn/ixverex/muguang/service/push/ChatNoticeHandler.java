/*
 * Follows the same chat sync shape as ChatMessageHandler, with different helper classes. The
 * constructor builds the "userId@otherUserId" dialogue id and starts ChatNoticeThread, which
 * queries the newest local message with ChatHistoryCallback. onSuccess handles request type 40: it
 * tags messages with the dialogue id and a display type, then saves them with MessageListCallback.
 * sendNotice saves a dialogue record with ChatPushCallback.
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

public class ChatNoticeHandler implements DataCallback3{

	Context context = null;
	String userId = "";
	String otherUserId = "";
	String dialogId ="";
	int chatType = 0;
			
	public ChatNoticeHandler(Context context, String otherUserId,int chatType){
		this.context = context;
		this.chatType = chatType;
		this.userId = UserPreferences.getInstance(this.context).getUserId();
		this.otherUserId = otherUserId;
		this.dialogId = this.userId + "@" + this.otherUserId;
		// Started last, because the thread reads context, dialogId and otherUserId from this
		// object.
		new Thread(new ChatNoticeThread(this)).start();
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
			if (messageList != null){
				for (ChatMsgBean msg : messageList) {

					String from_userId = msg.getFromUserId();
					// Each returned message gets this dialogue's id before saving.
					msg.setDialogId(this.dialogId);

					// 处理消息，新增本地显示的类型字段

					if (from_userId.equals(userId)) {// 我发的消息
						// Own messages map text 0→0 and voice 2→2. Other content types keep their
						// existing display type.
						if (msg.getContentType() == 0) {// 文字消息
							msg.setDisplayContentType(0);

						} else if (msg.getContentType() == 2) {
							// 声音消息
							msg.setDisplayContentType(2);

						}

					} else { // 对方发给我的消息
						if (msg.getContentType() == 0) {// 文字消息
							// Incoming messages map text 0→1, voice 2→3 and location 3→4. For
							// example, an incoming location message gets display type 4.
							msg.setDisplayContentType(1);

						} else if (msg.getContentType() == 2) {
							// 声音消息
							msg.setDisplayContentType(3);

						} else if (msg.getContentType() == 3) {
							// 位置消息
							msg.setDisplayContentType(4);

						}

					}

					// Every message is added, including those whose type was not mapped.
					list.add(msg);

				}
			}


			// 保存到本地
			if (list != null
					&& list.size() > 0){

				// Runs only for a non-empty list, so MessageListCallback always receives at least
				// one message. The Handler binds to the Looper of the thread calling onSuccess.
				DBIntentService
						.startSaveAllChatMessages(
								this.context,
								list,
								new ServiceResultReceiver(
										new Handler(),
										new MessageListCallback(
												this, list)));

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
	 * @param chatMessage
	 * @param list
	 */
	void sendNotice(Context context,ChatMsgBean chatMessage, final ArrayList<ChatMsgBean> list) {

		// 设置通知内容
		ChatNoticeBean notice = new ChatNoticeBean();
		notice.setFromUserId(chatMessage.getFromUserId());
		notice.setFromNickname(chatMessage.getFromNickname());
		notice.setFromHeadUrl(chatMessage.getFromHeadUrl());
		notice.setFromVip(chatMessage.getFromVip());
		notice.setToUserId(userId);
		notice.setToNickname(UserPreferences
				.getInstance(context)
				.getNickName());
		notice.setToHeadUrl(UserPreferences
				.getInstance(context)
				.getAvator());
		notice.setToVip(UserPreferences
				.getInstance(context).getUserVip());
		// Unlike ChatMessageHandler.sendNotice, the message time is used unchanged.
		notice.setCreateOn(chatMessage.getCreateOn());
		// The notice is stored with an unread count of 0.
		notice.setUnreadNum(0);
		notice.setDialogId(this.userId + "@" + this.otherUserId);

		// Only text (0→1) and voice (2→3) are mapped here. A location message (3) leaves the
		// display type unset.
		if (chatMessage.getContentType() == 0) {// 文字消息
			notice.setDisplayContentType(1);
		} else if (chatMessage.getContentType() == 2) {
			// 声音消息
			notice.setDisplayContentType(3);
		}  


		LogUtil.log("systemNotice",
				"usercontent:"
						+ chatMessage
						.getContentJson());
		notice.setContent(chatMessage
				.getContentJson());

		// The saved dialogue result goes to ChatPushCallback, which is given the notice, the
		// newest message and the full list.
		DBIntentService.startSaveDialogue(
				context,
				notice,
				new ServiceResultReceiver(
						new Handler(),
						new ChatPushCallback(this, notice,chatMessage, list)));

	}

}
