package cn.ixverex.muguang.service.push;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Last step of the notice sync. After the save, NoticeEvent(1) and ActivityNumEvent(2,1) are built
 * whatever resultCode is.
 */
class FavourNoticeSyncCallback implements ServiceResultReceiver.ResultCallback {
	final FavourNoticeSaveCallback this$Favournoticelist;

	FavourNoticeSyncCallback(FavourNoticeSaveCallback saveCallback) {
		super();
		this$Favournoticelist = saveCallback;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		de.greenrobot.event.c.a().c(new NoticeEvent(1));
		de.greenrobot.event.c.a().c(new ActivityNumEvent(2,1));
	}
}
