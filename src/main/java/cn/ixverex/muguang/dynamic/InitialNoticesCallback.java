/*
 * Handles the local reload done when the server sends no new notices. With stored rows it fills
 * the list and shows the load-more footer. With none it hides the footer and shows the no-data
 * empty state.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class InitialNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final NoticeFragment host;
	InitialNoticesCallback(NoticeFragment noticeFragment)
	{
		host = noticeFragment;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		host.noticeList = bundle.getParcelableArrayList("result");
		if (host.noticeList != null && host.noticeList.size() != 0)
		{
			host.adapter.setNotices(host.noticeList);
			host.adapter.notifyDataSetChanged();
			host.hideLoadingIndicator();
			host.showFooter();
		} else
		{
			host.hideFooter();
			host.showEmptyState(1);
		}
	}
}
