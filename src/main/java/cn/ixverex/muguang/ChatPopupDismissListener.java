/*
 * Click handler that only dismisses the chat screen's chooser popup, leaving the camera and
 * gallery unopened.
 */
package cn.ixverex.muguang;

import android.view.View;

class ChatPopupDismissListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPopupDismissListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.chooserPopup.dismiss();
    }
}
