/*
 * Click handler for the first option of the chat chooser popup. It differs from
 * ChatPopupSecondListener only in calling takePicture instead of pickImage.
 */
package cn.ixverex.muguang;

import android.view.View;

class ChatPopupFirstListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPopupFirstListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes the chooser popup, then opens the camera.
        this.activity.chooserPopup.dismiss();
        this.activity.takePicture();
    }
}
