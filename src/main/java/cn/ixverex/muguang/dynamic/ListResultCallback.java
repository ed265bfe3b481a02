/*
 * Replaces the owner's whole notice list with the list returned by the service and redraws it. It
 * then scrolls back to the remembered row and asks the owner to publish the new unread count.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ListResultCallback implements ServiceResultReceiver.ResultCallback {
    final ChatNoticeFragment owner;
    final int position;

    ListResultCallback(ChatNoticeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        owner.notices = resultData
                .getParcelableArrayList("result");
        owner.adapter.setNotices(owner.notices);
        owner.adapter.notifyDataSetChanged();
        owner.listView.setSelection(position);

        owner.postUnreadCount();
    }
}
