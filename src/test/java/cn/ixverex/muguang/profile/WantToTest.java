/*
 * Tests the want-to dynamic lists, the business page and that page's want-to users against
 * dynamics seeded straight into the store. setUp makes a cafe business holding 21 of Bob's
 * dynamics (the last one is cafe1), one of Bob's dynamics elsewhere (park) and one of Carl's at
 * the cafe (cafe2). It then records want-to marks: Carl on cafe1, Bob on cafe2 and park, and Anna
 * on cafe1. authors reads the adapter's items rather than views, so rows not laid out still count.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.WantToDynamicListActivity;
import cn.ixverex.muguang.WantToUserListActivity;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.g.BusinessHeaderView;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Want-to lists, the business page and its want-to users. */
@RunWith(RobolectricTestRunner.class)
public class WantToTest {
    BackendStandIn server;
    Peer bob, carl;
    String me;
    Store.Dynamic cafe1, cafe2, park;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer();
        bob = new Peer(server, "Bob");
        carl = new Peer(server, "Carl");
        Store.Business cafe = server.addBusiness("Lakeside Cafe", 30.25, 120.15, "Hangzhou");
        // These 20 dynamics, with cafe1 and cafe2, give the cafe 22 dynamics, which is more than
        // the 20 on the business page's first page.
        for (int i = 0; i < 20; i++) Seed.dynamic(server, bob.userId, 30.25, 120.15, cafe.id);
        cafe1 = Seed.dynamic(server, bob.userId, 30.25, 120.15, cafe.id);
        park = Seed.dynamic(server, bob.userId, 30.26, 120.16, "0");
        // cafe2 is seeded last, so on the business page it comes before cafe1.
        cafe2 = Seed.dynamic(server, carl.userId, 30.25, 120.15, cafe.id);
        me = SignIn.weibo(server, "Anna");
        carl.call("business/addiwanttodynamic", "dynamicKey", cafe1.key, "dynamicUserId", bob.userId, "businessId", cafe.id);
        bob.call("business/addiwanttodynamic", "dynamicKey", cafe2.key, "dynamicUserId", carl.userId, "businessId", cafe.id);
        bob.call("business/addiwanttodynamic", "dynamicKey", park.key, "dynamicUserId", bob.userId, "businessId", "0");
        // Anna's mark on cafe1 is written directly with the store's time. It comes after the marks
        // made through server calls, so it is the cafe's newest.
        cafe1.wants.put(me, server.store.now());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppLauncher.follow(from);
    }

    /** The authors of the dynamics the list's adapter holds, in order. */
    static List<String> authors(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
            out.add(((DynamicListBean) list.getAdapter().getItem(i)).getUser().getNickname());
        return out;
    }

    @Test
    public void myAndAUsersWantToListsAndCancel() throws Exception {
        // Anna's marks on these 20 of Carl's dynamics use times 1 to 20. Her want-to list then
        // holds 21 entries: cafe1 by Bob first, then Carl's.
        for (long t = 1; t <= 20; t++) Seed.dynamic(server, carl.userId, 30.27, 120.17, "0").wants.put(me, t); // marked before cafe1
        MyInfoActivity.start(app);
        Activity mine = open(AppLauncher.follow(null), R.id.rl_want);
        assertTrue(mine instanceof WantToDynamicListActivity);
        ListView list = mine.findViewById(R.id.listView);
        assertEquals(List.of("Bob", "Carl"), authors(list).subList(0, 2));
        // The first ll_favour found is cafe1's, in the top row. Taking Anna's mark off cafe1
        // leaves Carl's mark, so the count reads 1.
        list.findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(800);
        assertFalse(cafe1.wants.containsKey(me));
        assertEquals("1想去", ((TextView) list.findViewById(R.id.tv_favour_num)).getText().toString());
        // Scrolled to the end, the list asks for the page after its first 20.
        AppLauncher.scrollToEnd(list, 800);
        // The first page held 20 entries and the next brings the last one. The cancelled cafe1 row
        // stays in the list, which makes 21.
        assertEquals(21, authors(list).size());

        UserInfoBean user = new UserInfoBean();
        user.setUserId(bob.userId);
        OtherInfoActivity.start(app, user);
        Activity bobs = open(AppLauncher.follow(null), R.id.rl_want);
        // Bob marked cafe2 (by Carl) before park (by Bob), so park's author Bob comes first.
        assertEquals(List.of("Bob", "Carl"), authors(bobs.findViewById(R.id.listView)));
    }

    @Test
    public void businessPageWithItsDynamicsAndWantToUsers() throws Exception {
        // The GPS provider is switched on before the business page opens, so the fix simulated
        // later on that provider can reach it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MyInfoActivity.start(app);
        Activity mine = open(AppLauncher.follow(null), R.id.rl_want);
        // tv_position is found in the first row, cafe1's, so it opens the cafe's StoreActivity.
        Activity store = open(mine, R.id.tv_position);
        assertTrue(store instanceof StoreActivity);
        assertEquals("Lakeside Cafe", ((TextView) store.findViewById(R.id.tv_title)).getText().toString());
        ListView list = store.findViewById(R.id.listView);
        BusinessHeaderView header = null;
        // The header is searched for by type among the laid-out children, and the last match found
        // is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BusinessHeaderView) header = (BusinessHeaderView) list.getChildAt(i);
        }
        // Child 0 of the header shows the business name and child 2 shows the distance.
        assertEquals("Lakeside Cafe", ((TextView) header.getChildAt(0)).getText().toString());
        // A location fix of the device shows how far the business is.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        AppLauncher.settle(300);
        // The fix lies 0.01 degrees of latitude north of the cafe at the same longitude, about
        // 1.11 km, which is shown as 1.1km.
        assertEquals("1.1km", ((TextView) header.getChildAt(2)).getText().toString());
        // The header's want-to users, newest mark first, then the dynamics posted at the business.
        assertEquals(List.of("Anna", "Bob", "Carl"), Views.texts(store.findViewById(R.id.hlv_users), R.id.tv_nick_name));
        // cafe2 by Carl is the newest dynamic at the cafe, followed by cafe1 by Bob.
        assertEquals(List.of("Carl", "Bob"), authors(list).subList(0, 2));
        assertEquals(20, authors(list).size());
        // Scrolled to the end, the page asks for the next dynamics of the business.
        AppLauncher.scrollToEnd(list, 800);
        // The first page shows 20 of the cafe's 22 dynamics, and the next page adds the other 2.
        assertEquals(22, authors(list).size());
        Activity users = open(store, R.id.tv_user_label);
        assertTrue(users instanceof WantToUserListActivity);
        // The full want-to user list shows the same newest-first order as the header.
        assertEquals(List.of("Anna", "Bob", "Carl"), Views.texts(users.findViewById(R.id.listView), R.id.tv_name));
    }
}
