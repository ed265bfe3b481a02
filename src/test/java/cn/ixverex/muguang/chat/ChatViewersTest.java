/*
 * Checks two taps on chat rows. A picture from the peer opens ViewImageActivity with its url and
 * finishes loading. A notice from user 10000 opens NoticeDetailsActivity, whose web view loads the
 * notice's detail url with the user's id added. The notice is written straight into the server's
 * store rather than sent through the API, so reflection builds the Store.User for that account.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.NoticeDetailsActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.ViewImageActivity;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.utils.PageTracker;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat picture opens full screen; a system message (user 10000) opens its details page. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewersTest {

    /**
     * The view with id listView wraps the real ListView as its first child, and index counts the
     * rows currently laid out from the top.
     */
    static View row(Activity chat, int index) {
        return ((ListView) ((ViewGroup) chat.findViewById(R.id.listView)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void chatPictureOpensFullScreen() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        Peer al = new Peer(server, "Al");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 64 by 48 JPEG, so the viewer can decode the picture instead of closing.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // sendPicture returns the url that the chat row should hand to the viewer.
        String url = al.sendPicture(me, jpeg.toByteArray());
        Activity chat = ChatTest.openChat(al.userId, "Al");
        row(chat, 0).findViewById(R.id.iv_msg_image).performClick();
        // Built from the intent the tap started, so the extras are the ones the chat set.
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(url, viewer.getIntent().getStringExtra("image_url"));
        Services.settle(2000);
        // Loaded (a failed load closes the screen): the progress bar goes once the picture is shown.
        assertEquals(View.GONE, viewer.findViewById(R.id.pb_load).getVisibility());
        assertTrue(!viewer.isFinishing());
        // The left header button closes the viewer.
        viewer.findViewById(R.id.ibtn_left).performClick();
        assertTrue(viewer.isFinishing());
        server.stop();
    }

    @Test
    public void systemMessageOpensDetails() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        // The backend's system account and its notice to Bea.
        Constructor<Store.User> newUser = Store.User.class.getDeclaredConstructor();
        newUser.setAccessible(true);
        Store.User system = newUser.newInstance();
        system.userId = "10000";
        system.nickname = "Muguang";
        server.store.users.put(system.userId, system);
        Store.Message notice = new Store.Message();
        notice.id = "n1";
        notice.fromUserId = "10000";
        notice.toUserId = me;
        // Content type 3 carries a JSON body, and the details page loads its detailUrl.
        notice.contentType = 3;
        notice.content = new JSONObject().put("title", "New filters").put("contentImg", "")
                .put("detailUrl", "http://news.example/filters").toString();
        notice.createOn = server.store.now();
        server.store.messages.add(notice);

        Activity chat = ChatTest.openChat("10000", "Muguang");
        row(chat, 0).findViewById(R.id.rl_bg).performClick();
        Activity details = Robolectric.buildActivity(NoticeDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String loaded = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix and the userId parameter are checked, because the page appends query
        // parameters after the question mark.
        assertTrue(loaded, loaded.startsWith("http://news.example/filters?"));
        assertTrue(loaded, loaded.contains("userId=" + me));
        server.stop();
    }
}
