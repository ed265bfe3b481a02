/*
 * Runnable that tells the FavourFriendsActivity list view, reached through the LoadingIndicator,
 * that its refresh is complete.
 */
package cn.ixverex.muguang;

class FavourFriendsLoadRunnable implements Runnable {
	private final FavourFriendsActivity.LoadingIndicator holder;

	FavourFriendsLoadRunnable(FavourFriendsActivity.LoadingIndicator holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.listView.onRefreshComplete();
	}
}
