/*
 * Starts ChatNoticeHandler's sync on a dedicated Looper thread. It asks DBIntentService for the
 * newest local message of the dialogue and has the result delivered on this thread to
 * ChatHistoryCallback.
 */
package cn.ixverex.muguang.service.push;

import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class ChatNoticeThread implements Runnable {

    final ChatNoticeHandler this$ChatNoticeHandler;

    ChatNoticeThread(ChatNoticeHandler chatNoticeHandler) {
        super();
        this.this$ChatNoticeHandler = chatNoticeHandler;
    }

    @Override
    public void run() {
        // The Looper must exist before the Handler is created, or the Handler cannot be built on
        // this thread.
        Looper.prepare();
        Handler mNextHandler = new Handler();

        DBIntentService.startGetNewestChatByDialogId(this$ChatNoticeHandler.context,
                this$ChatNoticeHandler.dialogId, this$ChatNoticeHandler.otherUserId, new ServiceResultReceiver(
                        mNextHandler, new ChatHistoryCallback(this)));

        // Blocks this thread to process the messages that carry the receiver's result.
        Looper.loop();
    }

}
