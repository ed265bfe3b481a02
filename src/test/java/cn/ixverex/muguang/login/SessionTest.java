package cn.ixverex.muguang.login;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.BlackListActivity;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J5: a 407 answer refreshes the access token; a refused refresh signs in again with the saved account,
 * or without one returns to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static int rows(Activity activity) {
        Adapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestGoesThrough() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        String bob = SignIn.weibo(server, "bob");
        String alice = SignIn.weibo(server, "alice");
        server.store.blacks.computeIfAbsent(alice, k -> new LinkedHashMap<>()).put(bob, System.currentTimeMillis());
        server.expireTokens();
        String expired = prefs.getAccessToken();
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        AppLauncher.settle(1500);
        assertNotEquals(expired, prefs.getAccessToken());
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
        server.expireRefreshTokens();
        String refresh = prefs.getRefreshToken();
        Robolectric.buildActivity(BlackListActivity.class).setup();
        AppLauncher.settle(2000);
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
    public void expiredTokenAtHomeIsRefreshedByItsPages() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        SignIn.weibo(server, "alice");
        server.expireTokens();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppLauncher.settle(2000);
        assertTrue(server.store.tokens.get(prefs.getAccessToken()).expire > System.currentTimeMillis());
        server.stop();
    }
}
