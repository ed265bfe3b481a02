/*
 * Loads a notice list from a service result into ChatNoticeFragment and redraws its adapter. A
 * missing or empty list posts DynamicEmptyEvent(0), and only requestCode 205 also shows empty view
 * mode 2. A non-empty list makes the owner post its unread count instead.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.DynamicEmptyEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import de.greenrobot.event.EventBus;

class DynamicListResultCallback implements ServiceResultReceiver.ResultCallback {
    final ChatNoticeFragment owner;
    final int requestCode;

    DynamicListResultCallback(ChatNoticeFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        owner.notices = resultData.getParcelableArrayList("result");
        owner.adapter.setNotices(owner.notices);
        owner.adapter.notifyDataSetChanged();
        if (owner.notices == null || owner.notices.size() == 0) {
            EventBus.getDefault().post(new DynamicEmptyEvent(0));
            if (requestCode == 205) {
                owner.showEmptyView(2);
            }
        } else {
            owner.postUnreadCount();
        }
    }
}
