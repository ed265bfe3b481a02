/*
 * Works on PullDownRefreshListView's package fields. It scrolls from the current scrollY back to 0
 * over scrollDuration, then sets both header and footer to their normal states and refreshes them.
 * The content of the message is ignored, so any message triggers the reset.
 */
package cn.ixverex.muguang.component;

import android.os.Handler;
import android.os.Message;

/**
 * After a refresh or load finishes, scrolls the list back to its rest position and puts header and
 * footer back to their normal state.
 */
class PullDownRefreshHandler extends Handler {
	final PullDownRefreshListView listView;

	PullDownRefreshHandler(PullDownRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		// dy is the negative of scrollY, so the scroll always ends at 0: from scrollY -200 it
		// moves by +200.
		listView.scroller.startScroll(0, listView.getScrollY(), 0, -listView.getScrollY(),
				PullDownRefreshListView.scrollDuration);
		listView.postInvalidate();
		listView.headerState = listView.headerNormalState;
		listView.footerState = listView.footerNormalState;
		listView.updateHeaderState();
		listView.updateFooterState();
	}
}
