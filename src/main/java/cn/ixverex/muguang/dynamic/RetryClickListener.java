/*
 * Set on the empty-state icon; each tap requests the feed again at the fragment's current page
 * cursor.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final FriendDynamicFragment fragment;

	RetryClickListener(FriendDynamicFragment friendDynamicFragment) {
		fragment = friendDynamicFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadDynamicList();
	}
}
