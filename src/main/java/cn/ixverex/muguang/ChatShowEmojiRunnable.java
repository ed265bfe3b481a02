/*
 * Shows the emoji keyboard on the chat screen, creating the EmojiconsFragment once and reusing it
 * afterwards.
 */
package cn.ixverex.muguang;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rockerhieu.emojicon.EmojiconsFragment;

class ChatShowEmojiRunnable implements Runnable {
    final ChatActivity activity;
    final boolean animate;

    ChatShowEmojiRunnable(ChatActivity chatActivity, boolean a) {
        this.activity = chatActivity;
        this.animate = a;
    }

    @Override
    public void run() {
        if (!this.activity.keyboardOpen) {
        }
        // The fragment is created and placed into emoji_keyboard only while emojiHelper is null.
        // Later runs only make the layout visible and set emojiShowing, so animate affects only
        // the first run.
        if (this.activity.emojiHelper == null) {
            this.activity.emojiHelper = EmojiconsFragment.newInstance(this.animate);
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.emoji_keyboard, this.activity.emojiHelper).commit();
        }

        this.activity.emojiKeyboardLayout.setVisibility(View.VISIBLE);
        this.activity.emojiShowing = true;
    }
}
