/*
 * Runnable that, when run, asks AppUtils to show the soft keyboard for the EditUserInfoActivity's
 * inputEdit field.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;

class EditUserInfoFocusRunnable implements Runnable {
	private final EditUserInfoActivity activity;

	EditUserInfoFocusRunnable(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// show软键盘
		AppUtils.showKeyboard(activity, activity.inputEdit);
	}
}
