/*
 * Global layout listener that decides whether the soft keyboard is open from the height gap
 * between the root view and the watched view, and stores the result in keyboardOpen.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.view.ViewTreeObserver;

class ChatKeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity activity;
    final View view;

    ChatKeyboardVisibilityWatcher(ChatActivity chatActivity, View view) {
        this.activity = chatActivity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A gap over 100 pixels counts as open: a 1920-pixel root over a 1200-pixel view gives
        // 720, so keyboardOpen becomes true.
        if (this.view.getRootView().getHeight() - this.view.getHeight() > 100) {
            if (!this.activity.keyboardOpen) {

            }
            this.activity.keyboardOpen = true;

        } else {
            if (this.activity.keyboardOpen) {
                this.activity.keyboardOpen = false;
                if (!this.activity.keyboardOpen && this.activity.emojiShowing) {

                }
            }
        }
    }
}
