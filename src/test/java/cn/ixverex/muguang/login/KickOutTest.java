/*
 * Checks under Robolectric that a sign-in from elsewhere ends the session by two routes: the
 * server's kick refusing the next request from an open screen, or a push of type 99 dispatched on
 * a worker thread. Both tests start the backend with AppLauncher, sign alice in with SignIn.weibo,
 * reach the next activity through AppLauncher.follow and share assertKickedOut for the end state.
 */
package cn.ixverex.muguang.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.BlackListActivity;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.service.push.PushDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A sign-in elsewhere (answer 410, or push type 99) clears the session and shows the sign-in screen with the message. */
@RunWith(RobolectricTestRunner.class)
public class KickOutTest {

    /**
     * Shared end-state check: the activity must be the sign-in screen, the stored user id must be
     * empty, and the latest dialog's tv_content must hold the expected text. The activity's class
     * name is the failure message, so a wrong screen is named.
     */
    private static void assertKickedOut(Activity activity) {
        assertTrue(activity.getClass().getName(), activity instanceof LoginActivity);
        assertEquals("", UserPreferences.getInstance(activity).getUserId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的账号已在其它设备上登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void answer410OpensSignInWithTheMessage() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // The kick is made before the screen opens, so the first request BlackListActivity makes
        // on setup already meets the refused session.
        server.kick(SignIn.weibo(server, "alice"));
        Activity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // the main thread keeps turning while the answer is handled: no 50 ms step of it is held up
        long longest = 0;
        // Thirty steps of 50 ms give about 1.5 s for the answer to arrive, while longest keeps the
        // slowest single step in nanoseconds.
        for (int i = 0; i < 30; i++) {
            long start = System.nanoTime();
            AppLauncher.settle(50);
            longest = Math.max(longest, System.nanoTime() - start);
        }
        // The bound is one second in nanoseconds, twenty times the 50 ms asked for. The message
        // gives the slowest step in milliseconds, so 1200000000 ns shows as "1200 ms".
        assertTrue(longest / 1000000 + " ms", longest < 1000000000L);
        assertTrue(list.isFinishing());
        Activity login = AppLauncher.follow(list);
        // The sign-in screen gets 2.5 s to settle before its dialog is checked.
        AppLauncher.settle(2500);
        assertKickedOut(login);
        server.stop();
    }

    @Test
    public void push99OpensSignInWithTheMessage() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String alice = SignIn.weibo(server, "alice");
        Application app = RuntimeEnvironment.getApplication();
        // ParseMsgIntentService dispatches on its worker thread.
        Thread worker = new Thread(() -> new PushDispatcher(app).dispatch("{\"_pType\":99,\"_tId\":\"" + alice + "\",\"_fId\":\"0\"}"));
        worker.start();
        // join makes the test wait until dispatch has returned, so the activity it starts is there
        // to follow.
        worker.join();
        // No screen was open for this push, so follow is given null instead of a source activity.
        Activity login = AppLauncher.follow(null);
        assertKickedOut(login);
        // The message is shown once: a later sign-in screen does not show it again.
        Dialog shown = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // assertSame compares identity, so it holds only if the new sign-in screen created no
        // dialog at all.
        assertSame(shown, ShadowDialog.getLatestDialog());
        server.stop();
    }
}
