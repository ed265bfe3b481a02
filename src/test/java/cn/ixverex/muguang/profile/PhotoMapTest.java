/*
 * Opens Bob's footprint map from his profile and checks how his dynamics are grouped into markers.
 * The map SDK's render thread doesn't run under the test, so the test calls the activity's own
 * listeners itself. openMap sends the map-loaded event, and listener builds the named camera or
 * marker listener around the activity. The activity's private markersById map is read by
 * reflection after each step. counts lists each marker's child count in that map's order, so a
 * single cluster of three reads as [3].
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.PhotoMap2Activity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.MarkerNodeBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's footprint map, opened from their profile, clusters their dynamics by zoom level. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMapTest {

    @Test
    public void footprintsClusterByZoom() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Peer bob = new Peer(server, "Bob");
        Seed.dynamics(server, bob.userId, 3);
        Activity map = openMap(server, bob.userId);
        assertEquals("Bob的足迹", ((android.widget.TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // At the zoom the map opens with, all three dynamics share one marker.
        assertEquals(List.of(3), counts(map));
        AMap.OnCameraChangeListener camera = (AMap.OnCameraChangeListener) listener("MapCameraChangeListener", map);
        // Zooming to level 12 over that point splits them into three markers of one each.
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(30.26, 120.15), 12, 0, 0));
        AppLauncher.settle(500);
        assertEquals(List.of(1, 1, 1), counts(map));
        // The activity's own zoomLevel field is set to 12 by reflection before the camera reports
        // level 3. After that change the three markers merge back into one.
        field(map, "zoomLevel", 12);
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(30.26, 120.15), 3, 0, 0));
        AppLauncher.settle(800);
        assertEquals(List.of(3), counts(map));
        server.stop();
    }

    @Test
    public void threePhotosOfOnePlacePageInThePopup() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Peer bob = new Peer(server, "Bob");
        // Three dynamics at the same coordinates must end up in a single marker at any zoom.
        for (int i = 0; i < 3; i++) Seed.dynamic(server, bob.userId, 30.25, 120.15, "0");
        Activity map = openMap(server, bob.userId);
        // With one place there is exactly one marker node, so the first value is it.
        MarkerNodeBean place = (MarkerNodeBean) ((Map<?, ?>) field(map, "markersById")).values().iterator().next();
        ((AMap.OnMarkerClickListener) listener("MarkerClickListener", map)).onMarkerClick(place.getMarker());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two clicks move from photo 1 to photo 3. Settling before each click lets the pager load
        // the page it is moving to.
        for (int page = 2; page <= 3; page++) { // at the third photo the pager lets go of the first
            AppLauncher.settle(500);
            popup.findViewById(R.id.iv_next_page).performClick();
        }
        AppLauncher.settle(500);
        assertEquals("3/3", ((TextView) popup.findViewById(R.id.tv_current_total)).getText().toString());
        server.stop();
    }

    /** Signs Anna in and opens Bob's footprint map from his profile; the map has loaded. */
    static Activity openMap(BackendStandIn server, String bobId) throws Exception {
        SignIn.weibo(server, "Anna");
        UserInfoBean user = new UserInfoBean();
        user.setUserId(bobId);
        user.setNickname("Bob");
        // Starts the profile from the application context, then follows to whatever activity that
        // started. The map is opened from the profile's GPS row.
        OtherInfoActivity.start(RuntimeEnvironment.getApplication(), user);
        Activity profile = AppLauncher.follow(null);
        profile.findViewById(R.id.rl_gps).performClick();
        Activity map = AppLauncher.follow(profile);
        // The map SDK reports "loaded", camera changes and marker taps from its render thread, which doesn't
        // run here: the host calls the app's listeners.
        ((AMap.OnMapLoadedListener) field(map, "mapLoadedListener")).onMapLoaded();
        AppLauncher.settle(1000);
        return map;
    }

    /**
     * Builds the activity's listener classes, which live in the app package and take the
     * PhotoMap2Activity in their constructor. setAccessible allows a constructor that isn't
     * public.
     */
    static Object listener(String name, Activity map) throws Exception {
        java.lang.reflect.Constructor<?> make = Class.forName("cn.ixverex.muguang." + name).getDeclaredConstructor(PhotoMap2Activity.class);
        make.setAccessible(true);
        return make.newInstance(map);
    }

    @SuppressWarnings("unchecked")
    static List<Integer> counts(Activity map) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (MarkerNodeBean node : ((Map<String, MarkerNodeBean>) field(map, "markersById")).values()) out.add(node.getAllChildCount());
        return out;
    }

    /**
     * Reads a field declared on the object's own class; getDeclaredField does not look into
     * superclasses. When a value is passed, the first one is written before the read, so the call
     * returns the value just set.
     */
    static Object field(Object o, String name, Object... value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value.length > 0) f.set(o, value[0]);
        return f.get(o);
    }
}
