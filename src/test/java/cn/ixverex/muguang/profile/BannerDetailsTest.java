/*
 * Opens the banner campaign page from the home screen's recommended list and uses its three
 * actions. Setup seeds Bob with one dynamic, adds a banner and signs Anna in. The test finds the
 * RecommendFragment, which may be nested, clicks its banner header, and checks the page title and
 * the URL loaded into its WebView. It then calls the page's JavaScript bridge methods by
 * reflection, shares through the popup while AsyncWeiboRunner records the request, and taps
 * publish. Each step is checked against the server store, the recorded Weibo request or the next
 * started intent.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.BannerDetailsActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.view.BannerHeaderView;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner campaign page, opened from the banner header of the recommended list. */
@RunWith(RobolectricTestRunner.class)
public class BannerDetailsTest {

    @Test
    public void bannerPageFollowFromThePageAndPublishForIt() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Peer bob = new Peer(server, "Bob");
        Seed.dynamics(server, bob.userId, 1);
        Store.Banner banner = server.addBanner("Autumn walks", server.fileUrl("banner/1"), 1, "");
        String me = SignIn.weibo(server, "Anna");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        // The RecommendFragment may sit inside another fragment's child manager, so
        // recommendFragment searches the whole tree.
        ListView list = recommendFragment(home.getSupportFragmentManager()).getView().findViewById(R.id.listView);
        BannerHeaderView header = null;
        // Scans the children the list has laid out for the banner header. If it isn't among them,
        // header stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BannerHeaderView) header = (BannerHeaderView) list.getChildAt(i);
        }
        ((ViewGroup) header.getChildAt(0)).getChildAt(0).performClick();
        Activity page = AppLauncher.follow(home);
        assertTrue(page instanceof BannerDetailsActivity);
        assertEquals("Autumn walks", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must carry the banner's id followed by "&", so the id is not a prefix of a
        // longer one and more query parameters follow. The message argument shows the actual URL
        // when the check fails.
        assertTrue(url, url.startsWith(server.baseUrl() + "banner/querybannerdynamic.html?bannerId=" + banner.id + "&"));

        // The page's script calls the app's "ixverex" bridge: follow a user, then open their profile.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("ixverex");
        // getMethod finds only public methods. setAccessible lets invoke reach the method even
        // when the bridge's own class is not accessible from this package.
        Method faver = bridge.getClass().getMethod("faverUser", long.class);
        faver.setAccessible(true);
        // The bridge takes user ids as long, so Bob's string id is parsed first.
        faver.invoke(bridge, Long.parseLong(bob.userId));
        AppLauncher.settle(800);
        assertTrue(server.store.follows(me, bob.userId));
        Method see = bridge.getClass().getMethod("seeUser", long.class);
        see.setAccessible(true);
        see.invoke(bridge, Long.parseLong(bob.userId));
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), profile.getComponent().getClassName());

        // Share to Weibo with the Weibo token of the sign-in: the status names the banner and links its outer page.
        AsyncWeiboRunner.REQUESTS.clear();
        page.findViewById(R.id.btn_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weibo).performClick();
        AppLauncher.settle(300);
        AsyncWeiboRunner.Request post = AsyncWeiboRunner.REQUESTS.get(0);
        assertTrue(post.url, post.url.endsWith("/statuses/upload_url_text.json"));
        String status = String.valueOf(post.params.get("status"));
        // The status must begin with the banner title, the fixed mention and two spaces, and must
        // contain the banner page's link. The picture sent is the banner cover.
        assertTrue(status, status.startsWith("Autumn walks @ExampleApp  ") && status.contains("querybannerdynamic.html?bannerId=" + banner.id));
        assertEquals(banner.cover, post.params.get("url"));

        page.findViewById(R.id.iv_publish).performClick();
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TakePicture2Activity.class.getName(), publish.getComponent().getClassName());
        // Publishing from the page hands the banner id to the capture screen as a string extra.
        assertEquals(banner.id, publish.getStringExtra("bannerId"));
        server.stop();
    }

    /**
     * Searches depth-first, returning the first RecommendFragment found, or null if there is none.
     * Only fragments that have a host are searched into, so a fragment without a host never has
     * its child manager asked for.
     */
    static Fragment recommendFragment(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RecommendFragment) return f;
            Fragment inner = f.getHost() == null ? null : recommendFragment(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
