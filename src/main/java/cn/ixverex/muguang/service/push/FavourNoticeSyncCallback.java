/*
 * Last step of the praise sync, run after the notice list has been saved. It posts a NoticeEvent
 * and an ActivityNumEvent so subscribers can refresh.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class FavourNoticeSyncCallback implements ServiceResultReceiver.ResultCallback {
	final FavourNoticeSaveCallback this$Favournoticelist;

	FavourNoticeSyncCallback(FavourNoticeSaveCallback saveCallback) {
		super();
		this$Favournoticelist = saveCallback;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// Posted only after the save result arrives, so subscribers see the data already stored.
		EventBus.getDefault().post(new NoticeEvent(1));
		EventBus.getDefault().post(new ActivityNumEvent(2,1));
	}
}
