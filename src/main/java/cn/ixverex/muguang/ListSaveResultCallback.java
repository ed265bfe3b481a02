/*
 * Final step after the list save: whatever the result, it posts a notice event and then an
 * activity-count event on the default EventBus, both with fixed arguments.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class ListSaveResultCallback implements ServiceResultReceiver.ResultCallback {
    final ListSaveCallback parent;

    ListSaveResultCallback(ListSaveCallback l) {
    	parent=l;
		
		
	}
	@Override
	public void onResult(int resultCode, Bundle resultData) {
		EventBus.getDefault().post(new NoticeEvent(1));
		EventBus.getDefault().post(new ActivityNumEvent(2, 1L));
		
	}
}
