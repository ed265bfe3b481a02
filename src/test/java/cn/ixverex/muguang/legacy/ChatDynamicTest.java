/*
 * Opens ChatDynamicActivity as a chat would, with a DynamicInfoBean carrying only the dynamic's
 * key and author id, and checks what it loads and sends. One user publishes a picture dynamic
 * through Legacy, and a second user signs in and becomes the acting user. That user then praises
 * the dynamic, reports it through two popups and shares it. Each step is checked against the
 * server's store or against the requests AsyncWeiboRunner records.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.ChatDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dynamic sent in a chat opens in ChatDynamicActivity (35); praise (31) and report (52) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatDynamicTest {

    @Test
    public void showsTheDynamicThenPraisesAndReportsIt() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        // Published while the first user is signed in, so that user is the author; the sign-in on
        // the next line makes the second user the one who praises.
        String key = Legacy.publish(Legacy.picture(server, "dynamic/lake.jpg"), "lunch by the lake", 39.9, 116.4, "Houhai");
        String ann = SignIn.weibo(server, "Ann");
        DynamicInfoBean info = new DynamicInfoBean();
        info.setKey(key);
        info.setUserId(bo);
        // The intent carries the activity's action string and an explicit class, with the bean
        // under the key DynamicBean.
        Intent intent = new Intent("cn.ixverex.muguang.ChatDynamicActivity");
        intent.setClass(RuntimeEnvironment.getApplication(), ChatDynamicActivity.class);
        intent.putExtra("DynamicBean", info);
        ChatDynamicActivity activity;
        // The server holds its answer until the first frame has laid out the pager, as a device's network would.
        synchronized (server.store) {
            // The activity is built and given a first settle inside the lock, so the server's
            // reply can only come after the block is left.
            activity = Robolectric.buildActivity(ChatDynamicActivity.class, intent).setup().get();
            AppLauncher.settle(100);
        }
        AppLauncher.settle(1500);
        assertEquals("Houhai", ((TextView) activity.findViewById(R.id.tv_dynamic_location)).getText().toString());
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tv_dynamic_user_nickname)).getText().toString());

        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        Store.Dynamic dynamic = server.store.dynamics.get(key);
        // The praise is keyed by the acting user's id, and the counter must show 1.
        assertTrue(dynamic.praises.containsKey(ann));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fav_count)).getText().toString());

        activity.findViewById(R.id.fbtn_more_actions).performClick();
        // The more-actions button opens a share popup whose report button opens a second popup;
        // getLatestPopupWindow returns whichever opened last.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("举报", ((TextView) share.getContentView().findViewById(R.id.btn_report)).getText().toString());
        share.getContentView().findViewById(R.id.btn_report).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        report.getContentView().findViewById(R.id.btn_report_reson_one).performClick();
        AppLauncher.settle(800);
        assertEquals(1, server.store.reports.size());
        // reports is a list, so exactly one entry means a single report went out, and its
        // dynamicKey must be this dynamic's key.
        assertEquals(key, server.store.reports.get(0).get("dynamicKey"));

        // Share: Ann signed in with Weibo, so the captured card goes out as a Weibo status at the dynamic's position.
        int before = AsyncWeiboRunner.REQUESTS.size();
        activity.findViewById(R.id.fbtn_more_actions).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weibo).performClick();
        AppLauncher.settle(2000);
        AsyncWeiboRunner.Request status = AsyncWeiboRunner.REQUESTS.get(AsyncWeiboRunner.REQUESTS.size() - 1);
        assertEquals(before + 1, AsyncWeiboRunner.REQUESTS.size());
        assertTrue(status.url.endsWith("/statuses/upload.json"));
        // lat is sent as the string form of the dynamic's latitude, 39.9.
        assertEquals("39.9", status.params.get("lat"));
        server.stop();
    }
}
