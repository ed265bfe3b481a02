/*
 * Final step of loading older notices: after LoadOlderNoticesCallback reads the local store, this
 * appends the returned notices to NoticeFragment's list and refreshes the adapter. An empty or
 * missing result leaves both untouched.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class AppendNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final LoadOlderNoticesCallback outer;
	AppendNoticesCallback(LoadOlderNoticesCallback callback)
	{
		outer = callback;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		ArrayList arraylist = bundle.getParcelableArrayList("result");
		if (arraylist != null && arraylist.size() > 0)
		{
			outer.host.noticeList.addAll(arraylist);
			outer.host.adapter.setNotices(outer.host.noticeList);
			outer.host.adapter.notifyDataSetChanged();
		}
	}
}
