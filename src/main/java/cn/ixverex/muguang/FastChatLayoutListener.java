/*
 * Global layout callback that updates the activity's keyboardShown flag by comparing the watched
 * view's height with its root view's height.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.view.ViewTreeObserver;

class FastChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final FastChatActivity activity;
	private final View watchedView;

	FastChatLayoutListener(FastChatActivity activity, View watchedView) {
		this.activity = activity;
		this.watchedView = watchedView;
	}

	@Override
	public void onGlobalLayout() {
		final int heightDiff = watchedView.getRootView().getHeight() - watchedView.getHeight();
		// A gap of more than 100 pixels counts as the keyboard being open; for example, a root of
		// 1920 and a view of 1200 gives 720. A smaller gap only clears the flag when it is already
		// set.
		if (heightDiff > 100) {
			if (!activity.keyboardShown) {
			}
			activity.keyboardShown = true;
		} else if (activity.keyboardShown) {
			activity.keyboardShown = false;
			if (!activity.keyboardShown && activity.emojiShown) {
			}
		}
	}
}
