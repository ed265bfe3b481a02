/*
 * Keyboard state listener for the chat screen that keeps the newest message in view.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.component.KeyboardLayout;

class ChatKeyboardListener implements KeyboardLayout.KeyboardStateListener {
    final ChatActivity activity;

    ChatKeyboardListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        switch (state) {
            // Only state -3 is handled. If the last row is not visible, the list jumps to it; with
            // 20 rows it selects 19. Other states are ignored.
            case -3:
                if (this.activity.listView != null && this.activity.listView.getLastVisiblePosition() != this.activity.listView.getCount() - 1) {
                    this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
                }
                break;

            default:
                break;
        }
    }
}
