/*
 * Used after a failed server notice query: it reloads the local store into NoticeFragment's list
 * and adapter. When no rows come back it hides the footer, and for error code 205 it also shows
 * empty state 2.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class EmptyCheckCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	final int emptyCode;

	EmptyCheckCallback(NoticeFragment noticeFragment,int emptyCode)
	{
		host = noticeFragment;
		this.emptyCode = emptyCode;
	}
	@Override
	public void onResult(int i,Bundle bundle)
	{
		host.noticeList = bundle.getParcelableArrayList("result");
		host.adapter.setNotices(host.noticeList);
		host.adapter.notifyDataSetChanged();
		if (host.noticeList == null || host.noticeList.size() == 0)
		{
			// Any error code other than 205 leaves the empty view as it was.
			if (emptyCode == 205)
				host.showEmptyState(2);
			host.hideFooter();
		}
	}
}
