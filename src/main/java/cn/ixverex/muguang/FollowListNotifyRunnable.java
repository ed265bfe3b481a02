package cn.ixverex.muguang;

/**
 * Runnable that refreshes the follow list adapter after its data changes.
 */
class FollowListNotifyRunnable implements Runnable {
	private final FollowListActivity.ListRefresher holder;

	FollowListNotifyRunnable(FollowListActivity.ListRefresher holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.adapter.notifyDataSetChanged();
	}
}
