/*
 * Applies a refreshed notice list to ChatNoticeFragment. With owner.lastMsgTime at 0 the old list
 * is cleared and replaced. Otherwise a non-empty result is appended, so 10 loaded plus 5 new gives
 * 15. The owner's unreadCounts are cleared whenever the adapter gets new data. Afterwards an empty
 * list shows empty view mode 1 and posts DynamicEmptyEvent(0), while a non-empty one posts the
 * unread count.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.DynamicEmptyEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class DynamicRefreshResultCallback implements ServiceResultReceiver.ResultCallback {
    final ChatNoticeFragment owner;

    DynamicRefreshResultCallback(ChatNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        owner.firstLoad = false;
        if (owner.lastMsgTime == 0L) {
            if (owner.notices != null) {
                owner.notices.clear();
            }
            owner.notices = resultData.getParcelableArrayList("result");
            owner.adapter.setNotices(owner.notices);
            owner.adapter.notifyDataSetChanged();
            owner.unreadCounts.clear();
        } else {
            ArrayList newNotices = resultData.getParcelableArrayList("result");
            if (newNotices != null && newNotices.size() > 0) {
                // The append path needs owner.notices to be non-null already.
                owner.notices.addAll(newNotices);
                owner.adapter.setNotices(owner.notices);
                owner.adapter.notifyDataSetChanged();
                owner.unreadCounts.clear();
            }
        }
        if (owner.notices == null || owner.notices.size() == 0) {
            owner.showEmptyView(1);
            EventBus.getDefault().post(new DynamicEmptyEvent(0));
        } else {
            owner.postUnreadCount();
        }
    }
}
