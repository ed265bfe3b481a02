/*
 * Handles NoticeFragment.refreshNotices. It replaces the shown list with the reloaded rows and
 * resets the paging cursor lastCreateTime to 0. A missing or empty result keeps the current list
 * and cursor.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class ReplaceNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	ReplaceNoticesCallback(NoticeFragment noticeFragment)
	{
		host = noticeFragment;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		ArrayList arraylist = bundle.getParcelableArrayList("result");
		if (arraylist != null && arraylist.size() > 0)
		{
			host.lastCreateTime = 0L;
			host.noticeList = arraylist;
			host.adapter.setNotices(host.noticeList);
			host.adapter.notifyDataSetChanged();
		}
	}
}
