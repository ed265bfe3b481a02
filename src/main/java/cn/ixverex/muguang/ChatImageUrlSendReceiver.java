/*
 * Runs once the database row for an uploaded image is updated. It posts the chat message to the
 * server through addChatMsg, with the image URL as content and the token's skey.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatImageUrlSendReceiver implements ServiceResultReceiver.ResultCallback {
    private final ChatImageUploadHandler outer;
    private final String url;
    private final PictureTokenBean token;

    ChatImageUrlSendReceiver(ChatImageUploadHandler chatImageUploadHandler, String imageUrl, PictureTokenBean pictureTokenBean) {
        this.outer = chatImageUploadHandler;
        this.url = imageUrl;
        this.token = pictureTokenBean;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The sender, receiver and content type are read from the chat activity when this runs, so
        // contentType must still hold the value set when the image was prepared.
        RemoteApi.getInstance(this.outer.activity.getApplicationContext()).addChatMsg(this.outer.activity.createMsgBundle(this.outer.messageId)
                , this.outer.activity.myUserId
                , this.outer.activity.otherUserId
                , url
                , this.outer.activity.contentType
                , token.getSkey()
                , ""
                , ""
                , this.outer.activity);
    }
}
