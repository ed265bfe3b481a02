/*
 * Runs after older notices from the server are saved locally. It ignores the save result and reads
 * the store from lastCreateTime. AppendNoticesCallback then appends those rows to the list.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class LoadOlderNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	LoadOlderNoticesCallback(NoticeFragment noticeFragment)
	{
		host = noticeFragment;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		ServiceResultReceiver.ResultCallback resultcallback2 = new AppendNoticesCallback(this);
		Handler handler2 = new Handler();
		DBIntentService.startGetDynamicPraiseList(host.context, host.lastCreateTime, new ServiceResultReceiver(handler2, resultcallback2));
	}
}
