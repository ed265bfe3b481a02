/*
 * Moves the activity's view pager to activity.tabIndex, read when run executes rather than when
 * the runnable is created.
 */
package cn.ixverex.muguang;

class NoticeMsgPageSwitchRunnable implements Runnable {

	final NoticeMsgListActivity activity;

	NoticeMsgPageSwitchRunnable(NoticeMsgListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewPager.setCurrentItem(activity.tabIndex);
	}
}
