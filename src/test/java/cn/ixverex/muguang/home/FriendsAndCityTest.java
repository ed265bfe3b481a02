/*
 * Drives the main screen's friends and city tabs against an in-process server seeded with posts,
 * then reads the rendered rows back through the Feed helpers. Each test starts the server, signs
 * in, seeds dynamics with Feed.post, builds MainActivity and switches tab by clicking its label.
 * It waits with AppLauncher.settle before reading rows. Both tests end by checking what
 * Feed.stopAtEnd reports for the list and stopping the server.
 */
package cn.ixverex.muguang.home;

import android.view.View;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.CityDynamicFragment;
import cn.ixverex.muguang.dynamic.FriendDynamicFragment;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friends tab lists the dynamics of followed users; the city tab those of the city the device is in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndCityTest {

    @Test
    public void friendsTabListsFollowedUsersDynamics() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        Peer carl = new Peer(server, "Carl");
        Feed.post(server, bob, "Bob's garden", 39.9, 116.4, "北京", "");
        Feed.post(server, carl, "Carl's street", 39.9, 116.4, "北京", "");
        // The follow is written straight into the store's follows map under the signed-in user's
        // id, so only the first peer is followed and the second peer's post must be left out,
        // which the one-row assertion checks. It is written before the activity is built so that
        // the first load already sees it.
        server.store.follows.computeIfAbsent(me, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(bob.userId, 1L);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the label switches the tab, and the settle gives the fragment's load time to
        // finish before rows are read.
        home.findViewById(R.id.tv_friends_label).performClick();
        AppLauncher.settle(1500);
        List<View> rows = Feed.rows(Feed.list(home, FriendDynamicFragment.class));
        assertEquals(1, rows.size());
        assertEquals("Bob's garden", Feed.text(rows.get(0), R.id.tv_body));
        assertTrue(Feed.text(rows.get(0), R.id.tv_nick_name).endsWith("Bob"));
        // Feed.stopAtEnd must report exactly the one dynamic the list shows, no more.
        assertEquals(List.of("Bob's garden"), Feed.stopAtEnd(server, Feed.list(home, FriendDynamicFragment.class)));
        server.stop();
    }

    /**
     * Runs with DeviceGeocoder as a shadow, which the located-fix path below relies on.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void cityTabListsTheDynamicsOfTheCityOnceLocated() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        Feed.post(server, bob, "Beijing noodles", 39.9, 116.4, "北京", "Noodle Bar");
        Feed.post(server, bob, "Shanghai bund", 31.2, 121.5, "上海", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_city_label).performClick();
        // The fix is reported only after the tab is shown, so the list can only fill once located.
        // The fix and city name match the first post and not the second, so a single row is
        // expected.
        Feed.locate(39.91, 116.41, "北京");
        AppLauncher.settle(1500);
        List<View> rows = Feed.rows(Feed.list(home, CityDynamicFragment.class));
        assertEquals(1, rows.size());
        assertEquals("Beijing noodles", Feed.text(rows.get(0), R.id.tv_body));
        assertEquals("Noodle Bar", Feed.text(rows.get(0), R.id.tv_position));
        // a tap on the row opens the detail pager at that dynamic
        View touch = rows.get(0).findViewById(R.id.rl_touch_item);
        // A down and an up at the same point 50 ms apart form a tap, dispatched by hand so that
        // the row's own touch handling sees it rather than a performClick.
        long t = android.os.SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        // Feed.open returns the activity that the tap started, and DetailsTest.page picks the page
        // whose body must be the tapped dynamic.
        android.app.Activity details = Feed.open();
        assertEquals("Beijing noodles", Feed.text(DetailsTest.page(details), R.id.tv_body));
        assertEquals(List.of("Beijing noodles"), Feed.stopAtEnd(server, Feed.list(home, CityDynamicFragment.class)));
        server.stop();
    }
}
