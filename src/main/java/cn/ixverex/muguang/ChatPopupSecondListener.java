package cn.ixverex.muguang;

import android.view.View;

class ChatPopupSecondListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPopupSecondListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes the chooser popup, then opens the gallery picker.
        this.activity.chooserPopup.dismiss();
        this.activity.pickImage();
    }
}
