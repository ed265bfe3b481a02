/*
 * Tests the business picker after a camera shot. With a fix near one business, only that business
 * is listed. A search that matches nothing offers the typed name as a new place. Tapping the offer
 * goes to the publish screen with that place, and the sent dynamic points at a newly created
 * business of that name.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The shops near the fix are listed; a search that finds none offers the typed name as a new place. */
@RunWith(RobolectricTestRunner.class)
public class NearbyBusinessesTest {

    @Test
    public void aPlaceNotFoundIsAddedAndTheDynamicIsPublishedThere() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Store.Business cafe = server.addBusiness("Cafe One", 31.231, 121.471, "上海");
        // This business is in another city far from the fix, so it must stay off the list and the
        // count must be 1.
        server.addBusiness("Far Away Bar", 39.9, 116.4, "北京");
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        // Next follows the shot, which opens the places screen that follow picks up.
        camera.findViewById(R.id.next_action_button).performClick();
        AppLauncher.settle(300);
        Activity places = AppLauncher.follow(camera);
        // The fix at 31.23, 121.47 is within about 150 m of Cafe One.
        Publishing.locate(31.23, 121.47);
        ListView list = places.findViewById(R.id.lv_bussiness);
        Publishing.until(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cafe One", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bussiness_name)).getText().toString());

        ((EditText) places.findViewById(R.id.et_nearby_bussiness)).setText("Rooftop");
        places.findViewById(R.id.tv_search).performClick();
        View hint = places.findViewById(R.id.ll_hint_bar);
        // The search result arrives asynchronously, so the hint bar is polled until it shows.
        Publishing.until(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("添加地点:Rooftop", ((TextView) places.findViewById(R.id.tv_hint)).getText().toString());
        hint.performClick();
        Activity publish = AppLauncher.follow(places);
        assertEquals("Rooftop", ((TextView) publish.findViewById(R.id.tv_position)).getText().toString());
        Publishing.send(publish, "Sunset up here", () -> server.dynamics().size() > 0);

        Store.Dynamic dynamic = server.dynamics().iterator().next();
        assertEquals("Rooftop", dynamic.poiName);
        assertEquals(31.2302, dynamic.latitude, 1e-9);
        // The new place gets its own business id, which differs from Cafe One's.
        assertNotEquals(cafe.id, dynamic.businessId);
        assertEquals("Rooftop", server.store.businesses.get(dynamic.businessId).name);
        server.stop();
    }
}
