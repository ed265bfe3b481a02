/*
 * Opens NavigationActivity with start and end coordinates in its extras and checks that a walking
 * route is calculated between exactly those points. The route is read back from the AMapNavi
 * singleton. The overlay the activity keeps is read by reflection to check its bounds, and the
 * left title button must end the screen.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.NavigationActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.server.BackendStandIn;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The navigation screen reads the two points from its Intent and walks the route between them; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void calculatesTheWalkingRouteFromTheIntentsPoints() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // The start is 39.90, 116.39 and the end is 39.94, 116.38; the test later reads both back
        // as the path's first and last points.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("startLatitude", 39.90).putExtra("startLongitude", 116.39)
                .putExtra("endLatitude", 39.94).putExtra("endLongitude", 116.38);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        AppLauncher.settle(500);
        assertEquals(activity.getString(R.string.navigation_title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        List<NaviLatLng> route = AMapNavi.getInstance(activity).getNaviPath().getCoordList();
        // The 1e-9 tolerance means the endpoints must come through unchanged, not snapped to some
        // nearby point.
        assertEquals(39.90, route.get(0).getLatitude(), 1e-9);
        assertEquals(116.39, route.get(0).getLongitude(), 1e-9);
        assertEquals(39.94, route.get(route.size() - 1).getLatitude(), 1e-9);
        assertEquals(116.38, route.get(route.size() - 1).getLongitude(), 1e-9);

        // The app's route listener put the calculated path on its overlay.
        java.lang.reflect.Field overlay = NavigationActivity.class.getDeclaredField("routeOverLay");
        // routeOverLay is private, so its access has to be opened. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        overlay.setAccessible(true);
        LatLngBounds bounds = ((RouteOverLay) overlay.get(activity)).getLatLngBounds();
        // 39.92, 116.385 is the midpoint of the two ends, so a bounds box that spans the route
        // must contain it.
        assertTrue(bounds.contains(new LatLng(39.92, 116.385)));
        activity.findViewById(R.id.ibtn_left).performClick();
        assertTrue(activity.isFinishing());
        server.stop();
    }
}
