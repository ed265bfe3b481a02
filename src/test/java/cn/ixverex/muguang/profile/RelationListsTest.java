/*
 * Tests the follow list, fans list, favour friends and blacklist screens by seeding relations in
 * the BackendStandIn store and reading the names each screen renders. setUp starts the server,
 * makes peers Bob and Carl and signs in Anna, so every test starts with two edges: Bob follows
 * Anna, and Carl follows Bob. iFollow writes Anna's own follows straight into the store. open
 * clicks a view and hands back the activity AppLauncher.follow finds, and names reads that
 * activity's rows. In every list the entry added later is shown first.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.FavourFriendsActivity;
import cn.ixverex.muguang.FollowListActivity;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.FollowFansBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Follow list, fans list, favour friends and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {
    BackendStandIn server;
    Peer bob, carl;
    String me;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer();
        bob = new Peer(server, "Bob");
        carl = new Peer(server, "Carl");
        me = SignIn.weibo(server, "Anna");
        // Bob following Anna makes Bob Anna's only fan. Carl following Bob gives Carl a follow
        // list of just Bob and gives Bob the fan Carl.
        bob.call("relation/addattention", "targetUserId", me);
        carl.call("relation/addattention", "targetUserId", bob.userId);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void iFollow(String... ids) {
        // computeIfAbsent creates Anna's follow map on first use. The LinkedHashMap keeps the ids
        // in the order given, and each is stamped with the store's current time.
        for (String id : ids) server.store.follows.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(id, server.store.now());
    }

    static List<String> names(Activity list) {
        // Only rows the ListView has laid out as visible children are read, so entries not yet
        // paged in never appear here.
        return Views.texts(list.findViewById(R.id.listView), R.id.tv_name);
    }

    Activity open(Activity from, int id) throws Exception {
        // The click must come before follow, since follow picks up the activity this click started
        // from `from`.
        from.findViewById(id).performClick();
        return AppLauncher.follow(from);
    }

    @Test
    public void followListsMineAndAUsers() throws Exception {
        iFollow(bob.userId, carl.userId);
        MyInfoActivity.start(app);
        Activity my = AppLauncher.follow(null);
        // Bob is followed first and Carl second, and the list shows the later follow first.
        assertEquals(List.of("Carl", "Bob"), names(open(my, R.id.tv_follow)));
        UserInfoBean user = new UserInfoBean();
        user.setUserId(carl.userId);
        OtherInfoActivity.start(app, user);
        // Carl's only follow is Bob, made in setUp, so Carl's list is just Bob.
        assertEquals(List.of("Bob"), names(open(AppLauncher.follow(null), R.id.tv_follow)));
    }

    @Test
    public void followListPagesOnByTheLastRowsFollowTime() throws Exception {
        // 21 peers P0 to P20 are followed first and Bob last, 22 follows in all.
        for (int i = 0; i < 21; i++) iFollow(new Peer(server, "P" + i).userId);
        iFollow(bob.userId);
        FollowListActivity.start(app, me);
        Activity follows = AppLauncher.follow(null);
        ListView list = follows.findViewById(R.id.listView);
        // Header and footer views are subtracted so only data rows count. Newest first, the first
        // page is Bob plus P20 down to P2, which is 20 rows.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        AppLauncher.scrollToEnd(list, 800);
        // Scrolling to the end loads the page after P2's follow time, which brings P1 and P0 for
        // 22 in all.
        assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The last data item sits just before the footers, and being the oldest follow it is P0.
        assertEquals("P0", ((FollowFansBean) list.getAdapter().getItem(list.getAdapter().getCount() - 1 - list.getFooterViewsCount()))
                .getUser().getNickname());
    }

    @Test
    public void fansListsMineAndAUsers() throws Exception {
        iFollow(bob.userId);
        MyInfoActivity.start(app);
        // Bob follows Anna from setUp, so Bob is Anna's only fan.
        assertEquals(List.of("Bob"), names(open(AppLauncher.follow(null), R.id.tv_fans)));
        UserInfoBean user = new UserInfoBean();
        user.setUserId(bob.userId);
        OtherInfoActivity.start(app, user);
        // Carl followed Bob in setUp and Anna follows him just now, so Anna, the later fan, comes
        // first.
        assertEquals(List.of("Anna", "Carl"), names(open(AppLauncher.follow(null), R.id.tv_fans)));
    }

    @Test
    public void favourFriendsAreMyFollows() throws Exception {
        iFollow(carl.userId, bob.userId);
        FavourFriendsActivity.start(app);
        // Carl is followed before Bob, so Bob is listed first, the same order a follow list uses.
        assertEquals(List.of("Bob", "Carl"), names(AppLauncher.follow(null)));
    }

    @Test
    public void blacklistFromSettingsAndUnblock() throws Exception {
        // The blacklist is seeded directly, with Bob first and Carl second.
        server.store.blacks.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(bob.userId, server.store.now());
        server.store.blacks.get(me).put(carl.userId, server.store.now());
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity black = open(settings, R.id.rl_black_list);
        assertEquals(List.of("Carl", "Bob"), names(black));
        ListView list = black.findViewById(R.id.listView);
        // Carl's row is first, so the row at one past the headers is Bob's.
        View bobRow = list.getChildAt(list.getHeaderViewsCount() + 1);
        bobRow.findViewById(R.id.iv_blacker).performClick();
        // Unblocking asks for confirmation in a popup, and btn_ok confirms it. settle then lets
        // the request finish before the store is read.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        AppLauncher.settle(800);
        assertFalse(server.store.blacks(me, bob.userId));
        assertEquals(List.of("Carl"), names(black));
    }
}
