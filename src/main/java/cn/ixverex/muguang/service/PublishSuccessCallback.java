/*
 * Receives the result of saving a post after action 28 fails. Ignoring the result code and data,
 * it posts a PublishDoneEvent on the default EventBus, just as PublishRetryCallback does.
 */
package cn.ixverex.muguang.service;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.PublishDoneEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class PublishSuccessCallback implements ServiceResultReceiver.ResultCallback {
    final PublishDynamicService service;

    PublishSuccessCallback(PublishDynamicService service) {
        this.service = service;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        EventBus.getDefault().post(new PublishDoneEvent());
    }
}
