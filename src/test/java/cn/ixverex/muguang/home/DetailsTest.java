/*
 * Opens the detail pager from the recommend list and checks what a page shows and sends. The first
 * test clicks the second row, toggles want-to twice, and files a report through the more and
 * report popups, reading each result from the server's store. The second test removes a dynamic
 * from the store before opening details and expects it gone from both the pager and the list. page
 * and popup are shared with other tests in this package: page returns the ViewPager's current
 * fragment view, and popup reads a PopupWindow field by name.
 */
package cn.ixverex.muguang.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A list item opens the detail pager at its dynamic; want-to toggles there; a report reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void listItemOpensDetailsWhereWantToAndReportReachTheServer() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // Posted first, so the newer post leads the list and this one is row 1 below.
        String older = Feed.post(server, bob, "Tea house", 39.9, 116.4, "北京", "Old Tea");
        Feed.post(server, bob, "New bakery", 39.9, 116.4, "北京", "Bakery");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        List<View> rows = Feed.rows(Feed.list(home, RecommendFragment.class));
        rows.get(1).performClick();
        Activity details = Feed.open();
        assertTrue(details instanceof DynamicDetailsActivity);
        View page = page(details);
        assertEquals("Tea house", Feed.text(page, R.id.tv_body));
        assertEquals("Old Tea", Feed.text(page, R.id.tv_position));

        Store.Dynamic dynamic = server.store.dynamics.get(older);
        // The first click adds the signed-in user to the dynamic's wants, and both the page and
        // the list row show 1想去. The second click empties wants, and the label loses its count.
        page.findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(500);
        assertTrue(dynamic.wants.containsKey(me));
        assertEquals("1想去", Feed.text(page, R.id.tv_favour_num));
        assertEquals("1想去", Feed.text(Feed.rows(Feed.list(home, RecommendFragment.class)).get(1), R.id.tv_favour_num));
        page.findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(500);
        assertTrue(dynamic.wants.isEmpty());
        assertEquals("想去", Feed.text(page, R.id.tv_favour_num));

        details.findViewById(R.id.btn_right).performClick();
        View more = popup(details, "sharePopup");
        // For someone else's dynamic the same button reads 举报 instead of the delete label.
        assertEquals("举报", ((TextView) more.findViewById(R.id.btn_report)).getText().toString());
        more.findViewById(R.id.btn_report).performClick();
        // Picking a reason in the second popup sends the report; the server stores it with the
        // dynamic key and the reporter's userId.
        popup(details, "reportPopup").findViewById(R.id.btn_report_reson_two).performClick();
        AppLauncher.settle(500);
        assertEquals(1, server.store.reports.size());
        assertEquals(older, server.store.reports.get(0).get("dynamicKey"));
        assertEquals(me, server.store.reports.get(0).get("userId"));
        server.stop();
    }

    @Test
    public void aDynamicGoneFromTheServerLeavesThePagerAndTheList() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        Feed.post(server, bob, "Still here", 39.9, 116.4, "北京", "");
        String gone = Feed.post(server, bob, "Deleted meanwhile", 39.9, 116.4, "北京", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        // Removed after the list loaded, so the clicked first row, the newest, is the dynamic the
        // server no longer has.
        server.store.dynamics.remove(gone);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        AppLauncher.settle(500);
        assertEquals("Still here", Feed.text(page(details), R.id.tv_body));
        List<View> rows = Feed.rows(Feed.list(home, RecommendFragment.class));
        assertEquals(1, rows.size());
        assertEquals("Still here", Feed.text(rows.get(0), R.id.tv_body));
        server.stop();
    }

    /** The pager's current page. */
    static View page(Activity details) {
        android.support.v4.view.ViewPager pager = details.findViewById(R.id.view_page);
        // Asks the adapter for the fragment at the current item and returns that fragment's view.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The activity's popup of that name (sharePopup, reportPopup) as it shows. */
    static View popup(Activity details, String name) {
        // Read by field name through reflection, so the name must match the activity's field; the
        // assertion fails if the popup is not showing.
        PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(details, name);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }
}
