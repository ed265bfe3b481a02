/*
 * Runnable that tells the FollowListActivity list view, reached through the LoadingIndicator, that
 * its refresh is complete.
 */
package cn.ixverex.muguang;

class FollowListLoadRunnable implements Runnable {
	private final FollowListActivity.LoadingIndicator holder;

	FollowListLoadRunnable(FollowListActivity.LoadingIndicator holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.listView.onRefreshComplete();
	}
}
