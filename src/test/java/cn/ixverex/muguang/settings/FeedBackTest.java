/*
 * Opens feedback from MainActivity's drawer item and presses the send button three times. The
 * first press has whitespace-only content and the second an empty contact; both are caught on the
 * device with their own toasts. The third sends a full form, which the server stores and which
 * closes the screen.
 */
package cn.ixverex.muguang.settings;

import android.app.Activity;
import android.widget.EditText;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.FeedBackActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Drawer -> feedback; blank text is refused on the device, the filled form reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void blankFeedbackIsRefusedAndFilledFeedbackReachesTheServer() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Ann");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(500);
        main.findViewById(R.id.ll_nav_menu_item_report).performClick();
        FeedBackActivity feedback = MsgPushTest.open(FeedBackActivity.class);
        EditText content = feedback.findViewById(R.id.et_content);
        EditText way = feedback.findViewById(R.id.et_way);

        // Three spaces are refused just like empty text, so whitespace alone counts as blank
        // content.
        content.setText("   ");
        way.setText("ann@example.org");
        feedback.findViewById(R.id.btn_right).performClick();
        AppLauncher.settle(500);
        assertEquals(feedback.getString(R.string.feed_back_content_not_null), ShadowToast.getTextOfLatestToast());
        content.setText("The map is slow");
        way.setText("");
        feedback.findViewById(R.id.btn_right).performClick();
        AppLauncher.settle(500);
        assertEquals(feedback.getString(R.string.feed_back_way_not_null), ShadowToast.getTextOfLatestToast());
        // Both refusals stay local: the server's feedback list is still empty and the screen stays
        // open.
        assertTrue(server.store.feedbacks.isEmpty());
        assertFalse(feedback.isFinishing());

        way.setText("ann@example.org");
        feedback.findViewById(R.id.btn_right).performClick();
        AppLauncher.settle(1000);
        // The server's addfeedback handler takes userId from the signed-in caller and stores the
        // form's content and linkman as sent, so these three values show what the app posted.
        Map<String, String> sent = server.store.feedbacks.get(0);
        assertEquals(me, sent.get("userId"));
        assertEquals("The map is slow", sent.get("content"));
        assertEquals("ann@example.org", sent.get("linkman"));
        assertEquals(feedback.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        server.stop();
    }
}
