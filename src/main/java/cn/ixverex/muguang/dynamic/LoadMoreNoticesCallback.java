/*
 * Handles the local read started by loadOlderNotices. Stored rows are appended and paging ends.
 * When there are none, the same cursor is sent to the server as an early-notice query.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class LoadMoreNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	LoadMoreNoticesCallback(NoticeFragment noticeFragment)
	{
		host = noticeFragment;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		ArrayList arraylist = bundle.getParcelableArrayList("result");
		if (arraylist != null && arraylist.size() > 0)
		{
			host.noticeList.addAll(arraylist);
			host.adapter.setNotices(host.noticeList);
			host.adapter.notifyDataSetChanged();
			host.loadingMore = false;
			host.hideLoadingIndicator();
		} else
		{
			// nothing older stored locally, ask the server
			host.loadingMore = true;
			// NoticeFragment is the DataCallback3 here, so the reply comes back through its
			// onSuccess or onError. loadingMore stays true until one of those clears it.
			RemoteApi.getInstance(host.hostActivity).queryEarlyNotice(host.userId, host.lastCreateTime, host);
		}
	}
}
