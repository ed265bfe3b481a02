/*
 * Service result callback that ignores the result code and data and posts two events on the
 * default EventBus: a chat-visibility event and then an activity-count event, each built with
 * fixed arguments.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.ChatVisibilityEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class EventPostCallback implements ServiceResultReceiver.ResultCallback {
    final BaseSupportActivity outer;

    EventPostCallback(BaseSupportActivity h) {
    	outer=h;
		
		
	}
	@Override
	public void onResult(int resultCode, Bundle resultData) {
		EventBus.getDefault().post(new ChatVisibilityEvent(
				1));
		EventBus.getDefault().post(new ActivityNumEvent(
				1, 1L));
		
		
	}
}
