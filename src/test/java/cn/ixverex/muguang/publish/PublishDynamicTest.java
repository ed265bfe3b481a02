package cn.ixverex.muguang.publish;

import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30: a picture made on the camera, with a tag and a chosen shop, is uploaded and published. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

    @Test
    public void theCameraPictureReachesTheServerWithItsTextTagAndPlace() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Store.Business cafe = server.addBusiness("Cafe One", 31.231, 121.471, "上海");
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        Publishing.addTag(camera, "Latte", "28.5");
        camera.findViewById(R.id.ll_business_location_bar).performClick();
        ListView places = AppLauncher.follow(camera).findViewById(R.id.lv_bussiness);
        Publishing.locate(31.23, 121.47);
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppLauncher.settle(200);
        camera.findViewById(R.id.next_action_button).performClick();
        AppLauncher.settle(500);
        Publishing.send(AppLauncher.follow(camera), "Morning coffee");

        assertEquals(1, server.dynamics().size());
        Store.Dynamic dynamic = server.dynamics().iterator().next();
        assertEquals("Morning coffee", dynamic.content);
        assertEquals(cafe.id, dynamic.businessId);
        assertEquals("Cafe One", dynamic.poiName);
        assertEquals(31.231, dynamic.latitude, 1e-9);
        assertEquals(121.471, dynamic.longitude, 1e-9);
        assertTrue(dynamic.tagJson, dynamic.tagJson.contains("\"brand\":\"Latte\",\"price\":\"28.5\""));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(server.store.files.get(dynamic.skey)));
        assertEquals(750, picture.getWidth());
        assertEquals(750, picture.getHeight());
        List<String> listed = new ArrayList<>();
        String me = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        for (DynamicListBean item : Publishing.lists(me, "上海", 31.23, 121.47)) {
            listed.add(item.getDynamic().getKey() + " " + item.getDynamic().getImgList().get(0).getUrl());
        }
        String shown = dynamic.key + " " + server.fileUrl(dynamic.skey);
        assertEquals(List.of(shown, shown), listed);
        server.stop();
    }
}
