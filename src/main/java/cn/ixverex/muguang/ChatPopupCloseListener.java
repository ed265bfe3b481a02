/*
 * Click handler that dismisses the chat screen's chooser popup without starting either picture
 * option.
 */
package cn.ixverex.muguang;

import android.view.View;

class ChatPopupCloseListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPopupCloseListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.chooserPopup.dismiss();
    }
}
