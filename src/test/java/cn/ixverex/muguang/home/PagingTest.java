/*
 * Checks paging and pull-to-refresh on the recommend list. Twenty-one dynamics are posted, so the
 * first load holds twenty and the oldest waits for the next page. Scroll-idle callbacks at the
 * last row drive Feed.stopAtEnd, which must report the first dynamic seen, and the test then
 * checks that the page was appended. A hand-built downward drag then reloads the list after the
 * oldest dynamic is deleted from the store.
 */
package cn.ixverex.muguang.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A list stopping at its end loads the next page and reports the first dynamic seen; pulling down reloads. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @Test
    public void endLoadsNextPageIdleCountsAViewPullRefreshes() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // Posted first, so it is the oldest, and with twenty newer posts it falls on the second
        // page.
        String oldest = Feed.post(server, bob, "Dynamic 0", 39.9, 116.4, "北京", "");
        for (int i = 1; i <= 20; i++) {
            Feed.post(server, bob, "Dynamic " + i, 39.9, 116.4, "北京", "");
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        PullRefreshListView list = (PullRefreshListView) Feed.list(home, RecommendFragment.class);
        // Header views are subtracted so only dynamics count: 21 posted, 20 shown.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // the fling ends at the last row, the first page's last dynamic at the top of the screen;
        // it comes to rest there twice more before the next page arrives, which is asked for once
        list.setSelection(list.getCount() - 1);
        AppLauncher.settle(100);
        // Two more idle reports at the same spot, as the comment above describes; only one
        // next-page request may go out.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(List.of("Dynamic 1"), Feed.stopAtEnd(server, list));
        // 21 = 20 + the one remaining dynamic, and the oldest is now the last row.
        assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount());
        String last = Feed.text(Feed.rows(list).get(Feed.rows(list).size() - 1), R.id.tv_body);
        assertEquals("Dynamic 0", last);

        // Removed from the store only, so the list keeps showing it until the refresh reloads and
        // 21 becomes 20.
        server.store.dynamics.remove(oldest);
        list.setSelection(0);
        Feed.rows(list);
        long t = SystemClock.uptimeMillis();
        // y goes 0, 50, 1200, 1200, giving a down, a small move, a long pull and an up at the
        // pulled spot. The events are 40 ms apart and sent to onTouchEvent directly.
        float[] ys = {0, 50, 1200, 1200};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.onTouchEvent(MotionEvent.obtain(t, t + 40 * i, action, 100, ys[i], 0));
        }
        AppLauncher.settle(1000);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
        server.stop();
    }
}
