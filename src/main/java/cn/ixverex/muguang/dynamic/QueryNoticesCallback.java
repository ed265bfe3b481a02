/*
 * Second step of replacing the local store: once the new batch is saved, it ignores the save
 * result and reloads everything from time 0, passing the rows to RefreshNoticesCallback.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class QueryNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final SaveNoticesCallback outer;

	QueryNoticesCallback(SaveNoticesCallback savenoticescallback)
	{
		outer = savenoticescallback;
	}

	@Override
	public void onResult(int i, Bundle bundle)
	{
		ServiceResultReceiver.ResultCallback resultcallback2 = new RefreshNoticesCallback(this);
		Handler handler2 = new Handler();
		DBIntentService.startGetDynamicPraiseList(outer.host.context, 0L, new ServiceResultReceiver(handler2, resultcallback2));
	}
}
