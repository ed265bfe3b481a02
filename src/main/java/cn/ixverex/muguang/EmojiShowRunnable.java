/*
 * Shows the emoji keyboard on the publish screen, creating and attaching the emoji fragment only
 * the first time it runs. It then sets the activity's keyboard flags and installs the activity's
 * touch listener on the content editor.
 */
package cn.ixverex.muguang;

import android.view.View;

import com.rockerhieu.emojicon.EmojiconsFragment;

class EmojiShowRunnable implements Runnable {
	
	final PublishDynamicActivity activity;
	final boolean showEmoji;

	EmojiShowRunnable(
			PublishDynamicActivity publishdynamicactivity, boolean flag) {
		activity = publishdynamicactivity;
		showEmoji = flag;
	}

	@Override
	public void run() {
		// The fragment is created once and reused, so later runs skip the transaction; the
		// showEmoji flag only matters on that first run.
		if (activity.emojiFragment == null)
		{
			activity.emojiFragment = EmojiconsFragment.newInstance(showEmoji);
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.emoji_keyboard, activity.emojiFragment).commit();
		}
		activity.expressionKeyboardVisible = true;
		activity.emojiKeyboardLayout.setVisibility(View.VISIBLE);
		activity.expressionKeyboardOpen = true;
		// The touch listener is swapped in only after the panel is shown, so touching the text
		// field can react to the open emoji keyboard.
		activity.contentEditText.setOnTouchListener(activity.touchListener);
	}

}
