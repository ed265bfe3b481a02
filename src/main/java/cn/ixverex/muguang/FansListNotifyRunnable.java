/*
 * Runnable that makes the fans list adapter redraw from its current data, reached through the
 * ListRefresher's activity.
 */
package cn.ixverex.muguang;

class FansListNotifyRunnable implements Runnable {
	private final FansListActivity.ListRefresher fansList;

	FansListNotifyRunnable(FansListActivity.ListRefresher refresher) {
		this.fansList = refresher;
	}

	@Override
	public void run() {
		fansList.activity.adapter.notifyDataSetChanged();
	}
}
