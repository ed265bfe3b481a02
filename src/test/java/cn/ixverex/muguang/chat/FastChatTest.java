/*
 * Drives the quick-message flow end to end against a local server. A peer posts a dynamic over
 * HTTP, and the app's RemoteApi fetches that user's dynamic list, which is handed to
 * DynamicDetailsActivity the way the app's own lists hand it over. On the details screen the chat
 * button starts FastChatActivity, whose send button posts the typed text; the test then reads the
 * message the server stored. Services.settle runs between steps, driving the main looper and any
 * started IntentServices so network answers and screens catch up.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From Bob's dynamic in its details screen, Anna sends a quick message that reaches Bob with the dynamic attached. */
@RunWith(RobolectricTestRunner.class)
public class FastChatTest {

    @Test
    public void quickMessageAboutADynamicReachesItsOwner() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // Resets the static count of active pages before any screen opens, so a count left by an
        // earlier test in the same JVM does not carry over.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // The key the server gave the new dynamic; the sent message's fromJson must contain it.
        String key = bob.call("dynamic/adddynamic", "url", server.fileUrl("dynamic/bob.jpg"), "content", "sunset at the pier",
                "latitude", "31.2", "longitude", "121.4").get("key").getAsString();

        // The app's list of Bob's dynamics, opened in the details screen as its lists do.
        final ArrayList<Object> pages = new ArrayList<>();
        // Queries page 0 of the peer's dynamics as the signed-in user. Only the success callback
        // records a result, so an error answer leaves pages empty.
        RemoteApi.getInstance(RuntimeEnvironment.getApplication()).queryDynamicList(me, bob.userId, 0, new DataCallback3() {
            public void onSuccess(Bundle b, int type, DataBean data) {
                pages.add(((UserDynamicListBean) data.getData()).getDynamicList());
            }

            public void onError(Bundle b, int code, int type, String message) {
            }
        });
        Services.settle(1000);
        // A bare host Activity, set up only so DynamicDetailsActivity.start has something to start
        // from and the started Intent can be read back from its shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicDetailsActivity.start(list, pages, 0, 0);
        // Builds the details screen from the Intent that start recorded, which carries the pages
        // list and the two zero indexes.
        Activity details = Robolectric.buildActivity(DynamicDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Services.settle(1000);
        details.findViewById(R.id.ll_chat).performClick();
        Activity fast = Robolectric.buildActivity(FastChatActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        Services.settle(800);
        ((EditText) fast.findViewById(R.id.editText)).setText("where is this?");
        fast.findViewById(R.id.iv_send).performClick();
        // A longer wait, covering the send's network round trip and the screen finishing.
        Services.settle(1500);

        // The server's first stored message; this test sends only one.
        Store.Message msg = server.messages().get(0);
        assertEquals(bob.userId, msg.toUserId);
        assertEquals("where is this?", msg.content);
        assertEquals("1", msg.fromType);
        assertTrue(msg.fromJson, msg.fromJson.contains(key));
        // Sending also closes the quick-chat screen.
        assertTrue(fast.isFinishing());
        server.stop();
    }
}
