/*
 * Runs publishing end to end: camera screen, tag, a shop picked from the located list, the publish
 * screen, then what reached the server store and the Weibo share recorded in
 * AsyncWeiboRunner.REQUESTS. A second test publishes straight to a banner from a publish screen
 * opened by Publishing. The Publishing helpers drive the screens and wait with until for each
 * condition rather than for fixed times.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A picture made on the camera, with a tag and a chosen shop, is uploaded, published and shared. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

    @Test
    public void theCameraPictureReachesTheServerWithItsTextTagAndPlace() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // REQUESTS is static, so it is cleared first so that only this test's share is counted.
        AsyncWeiboRunner.REQUESTS.clear();
        // The shop lies near the position later given to locate, so it appears in the nearby list.
        // Its own coordinates, not the device's, are what the dynamic must carry.
        Store.Business cafe = server.addBusiness("Cafe One", 31.231, 121.471, "上海");
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        // Brand Latte and price 28.5 are the values later expected inside tagJson.
        Publishing.addTag(camera, R.id.ll_action_lable, "Latte", "28.5");
        camera.findViewById(R.id.ll_business_location_bar).performClick();
        ListView places = AppLauncher.follow(camera).findViewById(R.id.lv_bussiness);
        Publishing.locate(31.23, 121.47);
        // The list fills only after the location arrives, so the wait is on its child count; the
        // first row is then the one shop added above.
        Publishing.until(() -> places.getChildCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppLauncher.settle(200);
        camera.findViewById(R.id.next_action_button).performClick();
        AppLauncher.settle(500);
        Activity publish = AppLauncher.follow(camera);
        // the picture handed over from the camera shows at once, with its sepia strip under it
        assertNotNull(((ImageView) publish.findViewById(R.id.iv_crop_image)).getDrawable());
        // send returns once its condition holds, here once a Weibo request has been recorded.
        Publishing.send(publish, "Morning coffee", () -> AsyncWeiboRunner.REQUESTS.size() > 0);

        assertEquals(1, server.dynamics().size());
        Store.Dynamic dynamic = server.dynamics().iterator().next();
        assertEquals("Morning coffee", dynamic.content);
        assertEquals(cafe.id, dynamic.businessId);
        assertEquals("Cafe One", dynamic.poiName);
        assertEquals(31.231, dynamic.latitude, 1e-9);
        assertEquals(121.471, dynamic.longitude, 1e-9);
        assertTrue(dynamic.tagJson, dynamic.tagJson.contains("\"brand\":\"Latte\",\"price\":\"28.5\""));
        // The stored upload is looked up by the dynamic's skey and decoded, and 750 by 750 is the
        // size it must have.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(server.store.files.get(dynamic.skey)));
        assertEquals(750, picture.getWidth());
        assertEquals(750, picture.getHeight());
        // Sharing is on by default for a Weibo user: the card goes to Weibo at the shop's position.
        assertEquals(1, AsyncWeiboRunner.REQUESTS.size());
        assertTrue(AsyncWeiboRunner.REQUESTS.get(0).url.endsWith("/statuses/upload.json"));
        // lat must be the shop's 31.231, not the 31.23 passed to locate.
        assertEquals("31.231", AsyncWeiboRunner.REQUESTS.get(0).params.get("lat"));
        List<String> listed = new ArrayList<>();
        String me = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        // Each listed item is reduced to its key plus its first image URL so the items can be
        // compared with the stored dynamic.
        for (DynamicListBean item : Publishing.lists(me, "上海", 31.23, 121.47)) {
            listed.add(item.getDynamic().getKey() + " " + item.getDynamic().getImgList().get(0).getUrl());
        }
        String shown = dynamic.key + " " + server.fileUrl(dynamic.skey);
        // The one dynamic must appear twice, once in each listing that Publishing.lists gathers,
        // with its URL built by fileUrl from skey.
        assertEquals(List.of(shown, shown), listed);
        server.stop();
    }

    @Test
    public void aPictureForABannerIsPublishedToThatBanner() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Store.Banner banner = server.addBanner("Coffee week", "", 1, "");
        SignIn.weibo(server, "anna");
        // A bare Activity serves only as the host that opens the publish screen for the banner,
        // and the wait is on the store gaining a dynamic.
        Publishing.send(Publishing.publishScreen(Robolectric.buildActivity(Activity.class).setup().get(), banner.id), "For the week",
                () -> server.dynamics().size() > 0);
        Store.Dynamic dynamic = server.dynamics().iterator().next();
        assertEquals(banner.id, dynamic.bannerId);
        assertEquals("For the week", dynamic.content);
        server.stop();
    }
}
