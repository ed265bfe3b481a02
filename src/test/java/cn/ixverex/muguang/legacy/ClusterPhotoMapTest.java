/*
 * Checks the footprint map screen: three dynamics published near one point are loaded into its
 * list, and a marker tap opens a paging photo popup. The test reaches private fields of
 * PhotoMapActivity by reflection through field(). It wraps the callback field to record markers
 * and calls the map-loaded listener itself. It then reads dynamicMaps and passes the last recorded
 * marker to the data listener's onMarkerClick.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.PhotoMapActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;

import com.a.a.a.d;
import com.a.a.a.h;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cluster footprint map loads the user's dynamics (65) into cluster markers; a marker tap opens the photo popup, which pages through them. */
@RunWith(RobolectricTestRunner.class)
public class ClusterPhotoMapTest {

    @Test
    public void loadsTheFootprintsAndOpensAClusterOnTap() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        // Three posts within 0.0002 degrees of each other. The tapped marker must cover all of
        // them, since its popup reads 1/3.
        Legacy.publish("one", 39.9, 116.4, "Houhai");
        Legacy.publish("two", 39.9001, 116.4001, "Houhai");
        Legacy.publish("three", 39.9002, 116.4002, "Houhai");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMapActivity.class)
                .putExtra("userId", bo).putExtra("nikename", "Bo");
        PhotoMapActivity activity = Robolectric.buildActivity(PhotoMapActivity.class, intent).setup().get();
        // The title joins the nikename extra with 的足迹.
        assertEquals("Bo的足迹", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The markers the app's renderer is given, recorded on the way.
        List<Marker> markers = new ArrayList<>();
        // The existing callback is kept so the wrapper can hand each call on after recording its
        // marker. It is swapped before onMapLoaded is triggered below.
        h renderer = (h) field("callback").get(activity);
        field("callback").set(activity, (h) (marker, count, item) -> {
            markers.add(marker);
            renderer.a(marker, count, item);
        });
        // The map SDK reports "loaded" and marker taps from its render thread, which doesn't run here: the host does.
        ((AMap.OnMapLoadedListener) field("mapLoadedListener").get(activity)).onMapLoaded();
        AppLauncher.settle(1500);
        // dynamicMaps must hold one entry per published dynamic: 3.
        assertEquals(3, ((List<?>) field("dynamicMaps").get(activity)).size());

        ((d) field("dataListener").get(activity)).onMarkerClick(markers.get(markers.size() - 1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("1/3", ((TextView) popup.getContentView().findViewById(R.id.tv_current_total)).getText().toString());
        for (int page = 2; page <= 3; page++) { // at the third photo the pager lets go of the first
            // Each next-page click follows a 500 ms wait, so two clicks take the counter from 1/3
            // to 3/3.
            AppLauncher.settle(500);
            popup.getContentView().findViewById(R.id.iv_next_page).performClick();
        }
        AppLauncher.settle(500);
        assertEquals("3/3", ((TextView) popup.getContentView().findViewById(R.id.tv_current_total)).getText().toString());
        server.stop();
    }

    /**
     * getDeclaredField finds only fields declared on PhotoMapActivity itself, not inherited ones,
     * and setAccessible lets private fields be read and written.
     */
    static Field field(String name) throws NoSuchFieldException {
        Field f = PhotoMapActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
