/*
 * Drives the token lifecycle against BackendStandIn. An expired access token is refreshed and the
 * request retried; an expired refresh token leads to a new sign-in with the saved password; an
 * empty or refused password ends at the sign-in screen. Each test signs in with SignIn.weibo,
 * expires tokens on the server, opens a screen and settles the main thread. It then checks
 * UserPreferences, the server store and the server's per-path request counts.
 */
package cn.ixverex.muguang.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.BlackListActivity;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.WelcomeActivity;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 407 answer refreshes the access token; a refused refresh signs in again with the saved account,
 * or without one (or when the password is refused) returns to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * ListView swaps in a HeaderViewListAdapter once header or footer views exist, and its count
     * includes them. Unwrapping counts data rows only: one header and one row give 1, not 2.
     */
    private static int rows(Activity activity) {
        Adapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestGoesThrough() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        String bob = SignIn.weibo(server, "bob");
        // alice signs in after bob, so the stored session checked below is expected to be hers;
        // bob exists only to be blacklisted.
        String alice = SignIn.weibo(server, "alice");
        // Writes bob into alice's blacklist directly in the server store, keyed by his id with the
        // current time, so the list has exactly one entry to show.
        server.store.blacks.computeIfAbsent(alice, k -> new LinkedHashMap<>()).put(bob, System.currentTimeMillis());
        server.expireTokens();
        // The token is read after expiring, so it is the one the server now refuses.
        String expired = prefs.getAccessToken();
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        AppLauncher.settle(1500);
        assertNotEquals(expired, prefs.getAccessToken());
        // Once the token has been replaced the screen still shows 0 rows; only the second load
        // through onRefresh brings up bob's one row.
        assertEquals(0, rows(list));
        list.onRefresh();
        AppLauncher.settle(1500);
        assertEquals(1, rows(list));
        server.stop();
    }

    @Test
    public void refusedRefreshSignsInAgainWithTheSavedAccount() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        String alice = SignIn.weibo(server, "alice");
        server.expireTokens();
        // With the refresh token expired as well, refreshing is refused, which leaves the saved
        // account as the only way back in.
        server.expireRefreshTokens();
        String refresh = prefs.getRefreshToken();
        Robolectric.buildActivity(BlackListActivity.class).setup();
        AppLauncher.settle(2000);
        // A new refresh token, a future expiry on the client and a live access token on the server
        // together show that a full sign-in happened, for the same user id.
        assertNotEquals(refresh, prefs.getRefreshToken());
        assertTrue(prefs.getRefreshTokenExpire() > System.currentTimeMillis());
        assertTrue(server.store.tokens.get(prefs.getAccessToken()).expire > System.currentTimeMillis());
        assertEquals(alice, prefs.getUserId());
        server.stop();
    }

    @Test
    public void refusedRefreshWithoutSavedAccountReturnsToSignIn() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        SignIn.weibo(server, "alice");
        // Blanking the saved password removes the fallback, so the refused refresh has to end the
        // session.
        prefs.setUserPassword("");
        server.expireTokens();
        server.expireRefreshTokens();
        Activity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        AppLauncher.settle(1500);
        assertTrue(list.isFinishing());
        assertTrue(AppLauncher.follow(list) instanceof LoginActivity);
        assertEquals("", prefs.getUserId());
        server.stop();
    }

    @Test
    public void refusedPasswordAtHomeReturnsToSignInAfterOneRequest() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Store.User alice = server.user(SignIn.weibo(server, "alice"));
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppLauncher.settle(2500);
        FragmentActivity home = (FragmentActivity) AppLauncher.follow(welcome);
        AppLauncher.settle(1000);
        // the session lapses and the password was changed elsewhere; the recommended list refreshes as a pull does
        server.expireTokens();
        server.expireRefreshTokens();
        // Changing the password in the server's user record makes the sign-in with the saved
        // account fail too.
        alice.passwd = "changed";
        // Searches one level of child fragments under each of the home screen's fragments for
        // every RecommendFragment and calls onRefresh on it.
        home.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof RecommendFragment)
                .forEach(f -> ((RecommendFragment) f).onRefresh());
        AppLauncher.settle(2000);
        assertTrue(AppLauncher.follow(home) instanceof LoginActivity);
        // A count of 1 shows the failed refresh was requested once, not once per request or per
        // page.
        assertEquals(1, (int) server.requests.get("account/getrefreshtoken"));
        assertEquals("", prefs.getUserId());
        server.stop();
    }

    @Test
    public void refusedPasswordOnAScreenOpensSignInOnceAfterOneRequest() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // user() gives the server's record, so the password change takes effect in the store at
        // once.
        server.user(SignIn.weibo(server, "alice")).passwd = "changed";
        server.expireTokens();
        server.expireRefreshTokens();
        Robolectric.buildActivity(BlackListActivity.class).setup();
        AppLauncher.settle(2000);
        assertEquals(1, (int) server.requests.get("account/getrefreshtoken"));
        Intent next;
        int signIns = 0;
        // Drains every activity start recorded on the application and counts sign-in screens; a
        // second LoginActivity start would make signIns 2 and fail.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            signIns += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, signIns);
        server.stop();
    }

    @Test
    public void expiredTokenAtHomeIsRefreshedByItsPages() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        SignIn.weibo(server, "alice");
        server.expireTokens();
        // Only the access token is expired here, so the pages MainActivity holds must refresh it.
        // The check is that the server's record for the newly saved token expires in the future.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppLauncher.settle(2000);
        assertTrue(server.store.tokens.get(prefs.getAccessToken()).expire > System.currentTimeMillis());
        server.stop();
    }
}
