/*
 * First step after the local store has been emptied for a new server batch. It saves the batch
 * held since the server reply, then QueryNoticesCallback reloads the store. The save starts only
 * after the delete has finished, so the delete cannot remove the new rows.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

import java.util.ArrayList;

class SaveNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	final ArrayList notices;
	SaveNoticesCallback(NoticeFragment noticeFragment,ArrayList arraylist)
	{
		host = noticeFragment;
		notices = arraylist;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		ServiceResultReceiver.ResultCallback resultcallback1 = new QueryNoticesCallback(this);
		Handler handler1 = new Handler();
		DBIntentService.startSaveDynamicPraises(host.context,notices,new ServiceResultReceiver(handler1, resultcallback1));
	}
}
