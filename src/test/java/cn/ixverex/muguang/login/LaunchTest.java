/*
 * Checks start-up without a saved session. The image loader is already set up by the process, and
 * the splash waits before handing over to sign-in. A second test checks that the agreement link on
 * the sign-in screen starts UserProtocolActivity.
 */
package cn.ixverex.muguang.login;

import android.app.Activity;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.UserProtocolActivity;
import cn.ixverex.muguang.WelcomeActivity;
import cn.ixverex.muguang.server.BackendStandIn;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The process starts the image loader; with no saved sign-in the splash opens sign-in after 2 s
 * and closes; the agreement link opens the protocol. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withoutSavedTokenTheSplashOpensSignIn() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // This is checked before any activity is built, so the set-up must already have happened
        // at process start.
        assertTrue(ImageLoader.getInstance().isInited());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 1500 ms the splash is still open. After another 1000 ms, 2500 ms in all, it has
        // passed its 2 s delay and handed over to sign-in.
        AppLauncher.settle(1500);
        assertFalse(welcome.isFinishing());
        AppLauncher.settle(1000);
        Activity next = AppLauncher.follow(welcome);
        assertTrue(next.getClass().getName(), next instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
        server.stop();
    }

    @Test
    public void agreementLinkOpensTheProtocol() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_protocol).performClick();
        assertTrue(AppLauncher.follow(login) instanceof UserProtocolActivity);
        server.stop();
    }
}
