/*
 * Runnable that, when run, asks AppUtils to show the soft keyboard for FastChatActivity's
 * inputEdit field.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;

class FastChatFocusRunnable implements Runnable {
	private final FastChatActivity activity;

	FastChatFocusRunnable(FastChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// show软键盘
		AppUtils.showKeyboard(activity, activity.inputEdit);
	}
}
