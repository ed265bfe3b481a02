/*
 * Result callback that ignores its code and data and always posts a NoticeEvent(1) and then an
 * ActivityNumEvent(2, 1L) on the default EventBus for any registered subscribers.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class EventPostingCallback implements ServiceResultReceiver.ResultCallback {
    final ServiceCallbackForList parentCallback;

    EventPostingCallback(ServiceCallbackForList parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Both events are posted on every call, in this order.
        EventBus.getDefault().post(new NoticeEvent(1));
        EventBus.getDefault().post(new ActivityNumEvent(2, 1L));
    }
}
