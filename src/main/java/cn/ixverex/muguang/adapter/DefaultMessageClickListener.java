/*
 * Click handler that opens the current user's own profile through the adapter's openMyProfile,
 * needing no message data.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

class DefaultMessageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;

    DefaultMessageClickListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openMyProfile();
    }
}
