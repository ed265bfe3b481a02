/*
 * Result callback that sends an existing image message. It restores the message's local file as
 * pendingImagePath, sets status 1, stores the message in messageMap under its id, then requests an
 * image upload token for that id.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatImageSendReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final ChatMsgBean message;

    ChatImageSendReceiver(ChatActivity chatActivity, ChatMsgBean img) {
        this.activity = chatActivity;
        this.message = img;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        activity.pendingImagePath = this.message.getLocalImagePath();
        //1.send to server(update local db)
        this.message.setStatus(1);
        // ChatImageUploadHandler and its receivers look the message up in messageMap by id, so it
        // must be stored before the token request.
        activity.messageMap.put(this.message.getId(), this.message);

        RemoteApi.getInstance(activity.context).getChatImgToken(activity.createMsgBundle(this.message.getId())
                , activity.myUserId
                , activity);
    }
}
