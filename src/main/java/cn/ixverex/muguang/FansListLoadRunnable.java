/*
 * Runnable that tells the fans list view, reached through the ListRefresher's activity, that its
 * refresh is complete.
 */
package cn.ixverex.muguang;

class FansListLoadRunnable implements Runnable {
	private final FansListActivity.ListRefresher fansList;

	FansListLoadRunnable(FansListActivity.ListRefresher refresher) {
		this.fansList = refresher;
	}

	@Override
	public void run() {
		fansList.activity.listView.onRefreshComplete();
	}
}
