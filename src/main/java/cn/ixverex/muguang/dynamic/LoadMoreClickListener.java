/*
 * Tapping the list footer shows the loading text and spinner, then starts
 * NoticeFragment.loadOlderNotices.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class LoadMoreClickListener
implements android.view.View.OnClickListener
{
	final NoticeFragment host;

	LoadMoreClickListener(NoticeFragment noticeFragment)
	{
		host = noticeFragment;
	}
	@Override
	public void onClick(View view)
	{
		host.showLoadingFooter();
		host.loadOlderNotices();
	}
}
