/*
 * Runnable that makes the FavourFriendsActivity adapter redraw from its current data, reached
 * through the LoadingIndicator.
 */
package cn.ixverex.muguang;

class FavourFriendsNotifyRunnable implements Runnable {
	private final FavourFriendsActivity.LoadingIndicator holder;

	FavourFriendsNotifyRunnable(FavourFriendsActivity.LoadingIndicator holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.adapter.notifyDataSetChanged();
	}
}
