/*
 * Drives the friends-feed pager end to end against a BackendStandIn. Bo publishes a dynamic, Ann
 * signs in, and Ann is made to follow Bo by writing straight into the store. The
 * FavourDynamicActivity that opens must show Bo's dynamic and raise its view count. The test then
 * praises the dynamic, checks both the store and the on-screen counter, and checks the two buttons
 * that start other screens through the shadow's queue of started activities.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.FavourDynamicActivity;
import cn.ixverex.muguang.FavourFriendsActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends feed pager loads (38) and counts the view (63); praise (31), location opens the map, the right button the friends list. */
@RunWith(RobolectricTestRunner.class)
public class FavourDynamicTest {

    @Test
    public void showsAFriendsDynamicThenPraisesAndOpensMapAndFriends() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        // publish always goes out as whoever is signed in at that moment, so this dynamic belongs
        // to Bo; Ann signs in only afterwards.
        String key = Legacy.publish("sunset walk", 39.93, 116.39, "Jingshan");
        String ann = SignIn.weibo(server, "Ann");
        // computeIfAbsent creates Ann's follow map on first use, and Bo is added to it with the
        // store's current time.
        server.store.follows.computeIfAbsent(ann, k -> new LinkedHashMap<>()).put(bo, server.store.now());
        FavourDynamicActivity activity;
        // The store's monitor is held while the activity is built and through the first 100 ms
        // settle. The longer settle below runs with the monitor released.
        synchronized (server.store) {
            activity = Robolectric.buildActivity(FavourDynamicActivity.class).setup().get();
            AppLauncher.settle(100);
        }
        AppLauncher.settle(1000);
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tv_dynamic_user_nickname)).getText().toString());
        assertEquals("Jingshan", ((TextView) activity.findViewById(R.id.tv_dynamic_location)).getText().toString());
        // A single opening of the pager must count exactly one view.
        assertEquals(1, server.store.dynamics.get(key).views);

        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.dynamics.get(key).praises.containsKey(ann));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fav_count)).getText().toString());

        activity.findViewById(R.id.fl_localtion_bar).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees the
        // friends-list start rather than this map start.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicMapActivity.class.getName(), map.getComponent().getClassName());
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(FavourFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
