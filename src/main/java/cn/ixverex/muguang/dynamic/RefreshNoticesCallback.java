/*
 * Last step of replacing the store. It reaches NoticeFragment through QueryNoticesCallback and
 * SaveNoticesCallback. It sets noticeList from the reloaded rows and updates the adapter. It then
 * shows the load-more footer, or the no-data state and a hidden footer when nothing was stored.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class RefreshNoticesCallback
	implements ServiceResultReceiver.ResultCallback
{
	final QueryNoticesCallback outer;
	RefreshNoticesCallback(QueryNoticesCallback querynoticescallback)
	{
		outer = querynoticescallback;
	}
	@Override
	public void onResult(int i, Bundle bundle)
	{
		outer.outer.host.noticeList = bundle.getParcelableArrayList("result");
		outer.outer.host.adapter.setNotices(outer.outer.host.noticeList);
		outer.outer.host.adapter.notifyDataSetChanged();
		if (outer.outer.host.noticeList != null && outer.outer.host.noticeList.size() != 0)
		{
			outer.outer.host.hideLoadingIndicator();
			outer.outer.host.showFooter();
		} else
		{
			outer.outer.host.showEmptyState(1);
			outer.outer.host.hideFooter();
		}
	}
}
