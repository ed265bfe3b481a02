/*
 * Handles a tap on a retry control by calling the chat adapter's openMyProfile.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;

	RetryClickListener(ChatListAdapter chatlistadapter) {
		adapter = chatlistadapter;
	 }

	 public void onClick(View view) {
		 adapter.openMyProfile();
	 }
}
