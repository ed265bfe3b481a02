/*
 * Runs the first step of the chat sync on a thread of its own with its own Looper. It asks
 * DBIntentService for the newest local message of the handler's dialogue, and the result is
 * delivered to ChatSyncCallback on this thread.
 */
package cn.ixverex.muguang.service.push;

import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatMessageThread implements Runnable {

	final ChatMessageHandler this$ChatMessageHandler;

	ChatMessageThread(ChatMessageHandler chatMessageHandler) {
		super();
		this.this$ChatMessageHandler = chatMessageHandler;
	}

	@Override
	public void run() {
		// prepare() must come before new Handler(), because the Handler needs this thread's Looper
		// to receive the receiver's result.
		Looper.prepare();
		Handler mNextHandler = new Handler();

		DBIntentService
				.startGetNewestChatByDialogId(
						this$ChatMessageHandler.context,
						this$ChatMessageHandler.dialogId,
						this$ChatMessageHandler.otherUserId,
						new ServiceResultReceiver(
								mNextHandler,
								new ChatSyncCallback(
										this)));

		// loop() blocks here and processes messages, which lets the result callback run on this
		// thread.
		Looper.loop();
	}

}
