/*
 * Runs after the database records a failed image upload. It sets the message under the handler's
 * messageId to status 4 in messageMap and refreshes the chat adapter.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatImageUploadFailReceiver implements ServiceResultReceiver.ResultCallback {
    private final ChatImageUploadHandler outer;

    ChatImageUploadFailReceiver(ChatImageUploadHandler chatImageUploadHandler) {
        this.outer = chatImageUploadHandler;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        this.outer.activity.messageMap.get(this.outer.messageId).setStatus(4);
        this.outer.activity.chatAdapter.notifyDataSetChanged();
    }
}
