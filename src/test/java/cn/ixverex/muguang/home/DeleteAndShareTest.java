/*
 * Robolectric tests for deleting one's own dynamic from its details screen and for sharing a
 * dynamic. Each test starts a server, signs a user in through Weibo and seeds dynamics with
 * Feed.post or Feed.own. It then builds MainActivity, opens the first row of the recommend list
 * into a details screen and works through its menu popup. The checks cover the server store, the
 * details pager page and the home list, and for sharing the last request each SDK recorded. Every
 * test stops the server at its end.
 */
package cn.ixverex.muguang.home;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deleting one's own dynamic removes it on the server and from the list; shares reach Weibo, QQ and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAndShareTest {

    /** Anna signs in; Bob has a dynamic and Anna a newer one of her own, whose key comes back. */
    private static String annaWithBobsViewAndHerOwn(BackendStandIn server, String content) throws Exception {
        // The user's own dynamic is posted after the peer's, so it becomes the first row of the
        // recommend list; its key is returned for store checks.
        String me = SignIn.weibo(server, "Anna");
        Feed.post(server, new Peer(server, "Bob"), "Bob's view", 39.9, 116.4, "北京", "");
        return Feed.own(server, me, content);
    }

    /** Opens the details' menu and taps its delete button. */
    private static void tapDelete(Activity details) {
        // The right button opens the "sharePopup" menu, whose report button carries the delete
        // action for one's own dynamic.
        details.findViewById(R.id.btn_right).performClick();
        DetailsTest.popup(details, "sharePopup").findViewById(R.id.btn_report).performClick();
    }

    private static void assertOnlyBobsViewIsListed(MainActivity home) {
        java.util.List<View> rows = Feed.rows(Feed.list(home, RecommendFragment.class));
        // Exactly one row must remain, and it must show the peer's text.
        assertEquals(1, rows.size());
        assertEquals("Bob's view", Feed.text(rows.get(0), R.id.tv_body));
    }

    @Test
    public void deleteOwnDynamicRemovesItEverywhere() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String mine = annaWithBobsViewAndHerOwn(server, "My own picture");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        // The own dynamic must be the first row; clicking it opens the details screen that
        // Feed.open returns.
        assertEquals("My own picture", Feed.text(Feed.rows(Feed.list(home, RecommendFragment.class)).get(0), R.id.tv_body));
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        details.findViewById(R.id.btn_right).performClick();
        TextView delete = DetailsTest.popup(details, "sharePopup").findViewById(R.id.btn_report);
        // For one's own dynamic the report button's label must read as deleting the dynamic.
        assertEquals("删除动态", delete.getText().toString());
        delete.performClick();
        AppLauncher.settle(500);
        // After deletion the key is gone from the server store, the pager shows the next page,
        // which is the peer's, and the home list keeps only that row.
        assertFalse(server.store.dynamics.containsKey(mine));
        assertEquals("Bob's view", Feed.text(DetailsTest.page(details), R.id.tv_body));
        assertOnlyBobsViewIsListed(home);
        server.stop();
    }

    @Test
    public void swipingOnBeforeTheServerAnswersStillRemovesTheDeletedOne() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        annaWithBobsViewAndHerOwn(server, "My own picture");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        // Delete is tapped and the pager moved to page 1 right away, before settle lets the delete
        // reply be handled; the peer's page and a single-row list must still result.
        tapDelete(details);
        ((ViewPager) details.findViewById(R.id.view_page)).setCurrentItem(1);
        AppLauncher.settle(500);
        assertEquals("Bob's view", Feed.text(DetailsTest.page(details), R.id.tv_body));
        assertOnlyBobsViewIsListed(home);
        server.stop();
    }

    @Test
    public void aRebuiltHomeScreenStillDropsTheDeletedRow() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        annaWithBobsViewAndHerOwn(server, "My own picture");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppLauncher.settle(1500);
        // the system rebuilds the screen from its saved state, as after a rotation
        android.os.Bundle saved = new android.os.Bundle();
        // Saves state and tears the first screen down fully, then builds a new MainActivity from
        // that bundle; the delete made afterwards must reach the rebuilt screen's list.
        controller.saveInstanceState(saved).pause().stop().destroy();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        AppLauncher.settle(1500);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        tapDelete(details);
        AppLauncher.settle(500);
        assertOnlyBobsViewIsListed(home);
        server.stop();
    }

    @Test
    public void deletingADynamicTheServerNoLongerHasStillRemovesIt() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String mine = annaWithBobsViewAndHerOwn(server, "Gone elsewhere");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        server.store.dynamics.remove(mine); // deleted from another device meanwhile: the server answers 603
        // The store no longer holds the key, so the server rejects the delete, yet the details
        // page and home list must drop the dynamic all the same.
        tapDelete(details);
        AppLauncher.settle(500);
        assertEquals("Bob's view", Feed.text(DetailsTest.page(details), R.id.tv_body));
        assertOnlyBobsViewIsListed(home);
        server.stop();
    }

    @Test
    public void sharesReachWeiboQqAndWeixin() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        String key = Feed.post(server, bob, "Sunset over the lake", 39.9, 116.4, "北京", "Lake");
        // A package named com.tencent.mm is registered with the shadow package manager before the
        // home screen is built.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        // A device with its storage mounted at start, where the application makes its picture folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ((cn.ixverex.muguang.MGApplication) RuntimeEnvironment.getApplication()).getImageCacheDir();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        Feed.rows(Feed.list(home, RecommendFragment.class)).get(0).performClick();
        Activity details = Feed.open();
        // The menu is reopened before each option, and each share gets settle(1000) before the
        // next one starts.
        int[] options = {R.id.share_weibo, R.id.share_qq, R.id.share_weixin};
        for (int option : options) {
            details.findViewById(R.id.btn_right).performClick();
            DetailsTest.popup(details, "sharePopup").findViewById(option).performClick();
            AppLauncher.settle(1000);
        }
        AsyncWeiboRunner.Request status = AsyncWeiboRunner.REQUESTS.get(AsyncWeiboRunner.REQUESTS.size() - 1);
        assertTrue(status.url.endsWith("statuses/upload.json"));
        assertEquals("39.9", status.params.get("lat"));
        assertTrue(status.params.get("pic") instanceof Bitmap);

        // The QZone share must carry the dynamic's text as title, a target link containing the
        // dynamic's key and a non-empty image file.
        Tencent.Share qq = Tencent.SHARES.get(Tencent.SHARES.size() - 1);
        assertEquals("Sunset over the lake", qq.params.getString("title"));
        assertTrue(qq.params.getString("targetUrl").contains(key));
        assertTrue(new File(qq.params.getStringArrayList("imageUrl").get(0)).length() > 0);

        // The WeChat request must go to the timeline scene with the same title, a non-empty image
        // file and thumbnail bytes.
        SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(WXAPIFactory.SENT_REQUESTS.size() - 1);
        assertEquals("Sunset over the lake", wx.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);
        assertTrue(new File(((WXImageObject) wx.message.mediaObject).imagePath).length() > 0);
        assertNotNull(wx.message.thumbData);
        server.stop();
    }
}
