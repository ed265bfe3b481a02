/*
 * Completion handler for one chat message's Qiniu image upload. On success it parses the response
 * for the image URL and skey, sets the URL as the message content and updates the database row to
 * status 1; ChatImageUrlSendReceiver then posts the message through addChatMsg. On failure it
 * shows a toast and records status 4, after which ChatImageUploadFailReceiver marks the message in
 * memory.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.util.Log;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.api.DataParser;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

import org.json.JSONObject;

class ChatImageUploadHandler implements com.qiniu.android.storage.UpCompletionHandler {
    final ChatActivity activity;
    final String messageId;

    ChatImageUploadHandler(ChatActivity chatActivity, String messageId) {
        this.activity = chatActivity;
        this.messageId = messageId;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo respInfo, JSONObject response) {
        try {
            if (respInfo.isOK()) {
                // 上传成功
                PictureTokenBean pictureTokenBean = (PictureTokenBean) DataParser.getInstance(activity).parsePictureToken(response.toString()).getData();
                // The response JSON is parsed as a picture token. Its url becomes the message
                // content, and its skey is stored with the database row.
                final String imageUrl = pictureTokenBean.getUrl();
                Log.e("imageUrl", imageUrl);
                ChatMsgBean sendMsg = activity.messageMap.get(messageId);
                sendMsg.setContent(imageUrl);

                // A new Handler is created here, so the receiver's callback goes to the Looper of
                // the thread that calls complete.
                DBIntentService.startUpdateImageChatMessageStatus(activity.context, messageId, activity.dialogId, 1, pictureTokenBean.getSkey(), "", imageUrl, System.currentTimeMillis(),
                        new ServiceResultReceiver(new Handler(), new ChatImageUrlSendReceiver(ChatImageUploadHandler.this, imageUrl, pictureTokenBean)));
            } else {
                // The database row gets status 4 with an empty string and the current time,
                // matching the in-memory status set afterwards.
                activity.showToast("上传失败");
                DBIntentService.startUpdateChatMessageStatus(activity.context, messageId, activity.dialogId, 4, "", System.currentTimeMillis(),
                        new ServiceResultReceiver(new Handler(), new ChatImageUploadFailReceiver(ChatImageUploadHandler.this)));
            }
        } catch (Exception e) {
            // Any exception, such as a message missing from messageMap, is only printed, and the
            // message status is left unchanged.
            e.printStackTrace();
        }
    }
}
