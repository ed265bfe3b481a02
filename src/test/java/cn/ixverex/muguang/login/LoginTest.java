/*
 * Signs in through the Weibo and QQ buttons of LoginActivity and checks the user the server
 * created, the stored preferences and the home screen. signIn is the shared path: it builds the
 * sign-in screen, taps a button, waits for that screen to finish, and follows to the screen it
 * started. The third test covers signing in again when neither saved token can still be used.
 */
package cn.ixverex.muguang.login;

import android.app.Activity;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.WelcomeActivity;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Weibo and QQ buttons create the user on the server and open home; a saved account signs in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity signIn(int buttonId) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(buttonId).performClick();
        // Settles up to 40 times in 100 ms steps, about 4 s, and stops early as soon as the
        // sign-in screen finishes.
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            AppLauncher.settle(100);
        }
        return AppLauncher.follow(login);
    }

    @Test
    public void weiboSignInCreatesUserAndNextStartGoesHome() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Activity home = signIn(R.id.iv_login_sina);
        assertTrue(home.getClass().getName(), home instanceof MainActivity);
        // Exactly one user must exist after a first sign-in.
        assertEquals(1, server.users().size());
        Store.User user = server.user(prefs.getUserId());
        // The server key and the nickname both derive from the Weibo uid saved in preferences; for
        // example, uid 123 gives sina:123 and weibo_123.
        assertEquals("sina:" + prefs.getSinaUid(), user.platformKey);
        assertEquals("weibo_" + prefs.getSinaUid(), user.nickname);
        assertEquals("sina", prefs.getLoginType());

        // With the sign-in now saved, a fresh splash must go home after its delay, and 2500 ms
        // covers that delay.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppLauncher.settle(2500);
        assertTrue(AppLauncher.follow(welcome) instanceof MainActivity);
        server.stop();
    }

    @Test
    public void qqSignInCreatesUserAndOpensHome() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Activity home = signIn(R.id.iv_login_qq);
        assertTrue(home.getClass().getName(), home instanceof MainActivity);
        assertEquals(1, server.users().size());
        // The QQ openId is read from the static qqAuth of LoginActivity; the key and nickname must
        // use the qq: and qq_ prefixes with it.
        String openId = LoginActivity.qqAuth.getQQToken().getOpenId();
        Store.User user = server.user(prefs.getUserId());
        assertEquals("qq:" + openId, user.platformKey);
        assertEquals("qq_" + openId, user.nickname);
        assertEquals("qq", prefs.getLoginType());
        server.stop();
    }

    @Test
    public void savedAccountSignsInAgainWhenItsTokensRanOut() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        // A TTL of 0 makes every access token issued from here on already expired.
        server.setAccessTokenTtl(0);
        String alice = SignIn.weibo(server, "alice");
        // The saved access token has run out and the server refuses the refresh token (413).
        server.expireRefreshTokens();
        Activity home = signIn(R.id.iv_login_sina);
        assertTrue(home.getClass().getName(), home instanceof MainActivity);
        // There is still only one user, so signing in again reuses Alice's account rather than
        // creating another. The saved refresh token must also equal the one the server now holds
        // for her.
        assertEquals(1, server.users().size());
        assertEquals(server.user(alice).refreshToken, prefs.getRefreshToken());
        server.stop();
    }
}
