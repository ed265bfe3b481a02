/*
 * The TimerTask only sends an empty message. All view changes happen in PullDownRefreshHandler,
 * because Android views must not be touched from the Timer thread.
 */
package cn.ixverex.muguang.component;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once the "done" state has been shown, and hands the reset to the
 * list's UI-thread handler.
 */
class PullDownRefreshTimerTask extends TimerTask {
	final PullDownRefreshListView listView;

	PullDownRefreshTimerTask(PullDownRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.handler.sendEmptyMessage(0);
	}
}
