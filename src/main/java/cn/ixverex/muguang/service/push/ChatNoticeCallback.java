/*
 * Runs once the dialogue record from ChatMessageHandler.sendNotice has been saved. It posts four
 * EventBus events carrying the notice, the sender id and the saved message list. It then alerts
 * the user. If PageTracker counts no active pages, it shows a system notification with fixed text
 * and the handler's chatType. Otherwise it may play a sound or vibrate, depending on stored
 * preferences and AppUtils.isNotificationTime.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.ChatListEvent;
import cn.ixverex.muguang.eventbus.ChatListEvent2;
import cn.ixverex.muguang.eventbus.ChatVisibilityEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;

class ChatNoticeCallback implements ServiceResultReceiver.ResultCallback {
	final ChatMessageHandler this$ChatMessageHandler;
	final ChatNoticeBean chatNotice;
	final ChatMsgBean chatMsg;
	final ArrayList list;

	ChatNoticeCallback(ChatMessageHandler messageHandler,
			ChatNoticeBean chatNoticeBean,
			ChatMsgBean chatMsgBean, ArrayList arrayList) {
		super();
		this$ChatMessageHandler = messageHandler;
		chatNotice = chatNoticeBean;
		chatMsg = chatMsgBean;
		list = arrayList;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// The events are posted before any alert, so subscribers get them whether or not a
		// notification is shown.
		EventBus.getDefault().post(
				new ChatListEvent2(chatNotice, chatMsg.getFromUserId()));
		EventBus.getDefault().post(
				new ChatVisibilityEvent(1));
		EventBus.getDefault().post(new ChatListEvent(list, chatMsg.getFromUserId()));
		EventBus.getDefault().post(new ActivityNumEvent(1, 1));
		LogUtil.log("activityNum", "num:"
				+ PageTracker.activeCount.get());
		// A count of zero takes the system-notification branch. Any other value takes the sound
		// and vibration branch.
		if (PageTracker.activeCount.get() == 0) {

			LogUtil.log("pushChat",
					"fromNickName:" + chatMsg.getFromNickname()
							+ ",toName:" + chatMsg.getToNickname());
			// push通知
			chatMsg.getFromNickname();
			NotificationBean nb = new NotificationBean();
			nb.setTickerTitle("有一条系统消息");
			nb.setTitle(this$ChatMessageHandler.context
					.getResources().getString(R.string.push_title));
			nb.setDescription("有一条系统消息");

			// chatType is the push type given to ChatMessageHandler, so the notification is tagged
			// with the push that caused it.
			nb.setType(this$ChatMessageHandler.chatType);
			NotificationHelper.showNotification(this$ChatMessageHandler.context, nb);

		} else {
			int shake = UserPreferences.getInstance(this$ChatMessageHandler.context)
					.getIsCloseVibration();
			boolean isNitificationTime = AppUtils.isNotificationTime(this$ChatMessageHandler.context);
			// Sound plays only when the stored sound flag equals 1 and isNotificationTime returns
			// true.
			if (UserPreferences.getInstance(this$ChatMessageHandler.context)
					.getIsCloseSound() == 1 && isNitificationTime) {
				AppUtils.playNotificationSound(this$ChatMessageHandler.context);
			}
			// Vibration has its own flag, so sound and vibration can fire independently. For
			// example, a sound flag of 0 and a vibration flag of 1 only vibrate.
			if (shake == 1 && isNitificationTime) {
				AppUtils.vibrate2(this$ChatMessageHandler.context);
			}
		}

	}
}
