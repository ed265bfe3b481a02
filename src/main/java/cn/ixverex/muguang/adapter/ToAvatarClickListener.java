/*
 * Click handler for the avatar on outgoing text rows; it opens the user's own profile through
 * openMyProfile.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

class ToAvatarClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;

    ToAvatarClickListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openMyProfile();
    }
}
