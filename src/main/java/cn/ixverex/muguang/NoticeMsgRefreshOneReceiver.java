package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.MsgRefreshEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class NoticeMsgRefreshOneReceiver implements ServiceResultReceiver.ResultCallback {

	final NoticeMsgListActivity activity;

	NoticeMsgRefreshOneReceiver(NoticeMsgListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// Runs on any service result, ignoring both code and data, and passes MsgRefreshEvent(1,
		// 0L) to EventBus.getDefault().post.
		EventBus.getDefault().post(new MsgRefreshEvent(1, 0L));
	}
}
