/*
 * Runnable that shows FastChatActivity's emoji keyboard panel, creating its EmojiconsFragment on
 * the first run and reusing it after that, then sets emojiShown.
 */
package cn.ixverex.muguang;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rockerhieu.emojicon.EmojiconsFragment;

class FastChatShowEmojiRunnable implements Runnable {
	private final FastChatActivity activity;
	private final boolean emojiFlag;

	FastChatShowEmojiRunnable(FastChatActivity activity, boolean showEmoji) {
		this.activity = activity;
		this.emojiFlag = showEmoji;
	}

	@Override
	public void run() {
		if (!activity.keyboardShown) {
		}

		// The fragment is built only while emojiKeyboard is null, so the flag given to this
		// runnable takes effect only on that first run.
		if (activity.emojiKeyboard == null) {
			activity.emojiKeyboard = EmojiconsFragment.newInstance(this.emojiFlag);
			FragmentTransaction emojiTransaction = activity.getSupportFragmentManager().beginTransaction();
			// The new fragment replaces whatever the emoji_keyboard container held before the
			// panel is made visible.
			emojiTransaction.replace(R.id.emoji_keyboard, activity.emojiKeyboard).commit();
		}
		activity.emojiKeyboardLayout.setVisibility(View.VISIBLE);
		activity.emojiShown = true;
	}
}
