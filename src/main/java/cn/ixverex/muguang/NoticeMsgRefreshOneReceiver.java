package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.MsgRefreshEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.c;

class NoticeMsgRefreshOneReceiver implements ServiceResultReceiver.ResultCallback {

	final NoticeMsgListActivity activity;

	NoticeMsgRefreshOneReceiver(NoticeMsgListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// Runs on any service result, ignoring both code and data, and passes MsgRefreshEvent(1,
		// 0L) to c.a().c.
		c.a().c(new MsgRefreshEvent(1, 0L));
	}
}
