/*
 * Checks that tapping a dynamic's place on its details page opens DynamicMapActivity with a marker
 * at the dynamic's coordinates. The peer posts with an empty poi name at 39.95, 116.45. Feed.open
 * builds each next screen from the recorded Intent: first details, then the map.
 */
package cn.ixverex.muguang.home;

import android.app.Activity;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The place of a dynamic without a shop opens the map at its coordinates. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMapTest {

    @Test
    public void placeOpensTheMapAtTheDynamic() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // An empty poi name and no businessId, so the place leads to the map.
        Feed.post(server, bob, "Somewhere", 39.95, 116.45, "北京", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        DetailsTest.page(details).findViewById(R.id.tv_position).performClick();
        Activity map = Feed.open();
        assertTrue(map instanceof DynamicMapActivity);
        // The map view must hand back a real AMap object.
        assertTrue(((MapView) map.findViewById(R.id.map)).getMap() instanceof AMap);
        // The real AMap SDK runs on the host; its native renderer does not, so the marker the screen added is read back.
        Marker marker = org.robolectric.util.ReflectionHelpers.getField(map, "marker");
        // A tolerance of 1e-6 allows for rounding as the coordinates pass through form strings and
        // doubles.
        assertEquals(39.95, marker.getPosition().latitude, 1e-6);
        assertEquals(116.45, marker.getPosition().longitude, 1e-6);
        server.stop();
    }
}
