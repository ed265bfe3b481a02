/*
 * Runnable that makes the FollowListActivity adapter redraw from its current data, reached through
 * the LoadingIndicator.
 */
package cn.ixverex.muguang;

class FollowListNotifyRunnable implements Runnable {
	private final FollowListActivity.LoadingIndicator holder;

	FollowListNotifyRunnable(FollowListActivity.LoadingIndicator holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.adapter.notifyDataSetChanged();
	}
}
