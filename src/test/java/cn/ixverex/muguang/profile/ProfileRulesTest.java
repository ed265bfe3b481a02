/*
 * Each test gets a fresh server with Bob as a peer and Anna signed in, and tearDown stops the
 * server. bobsProfile opens Bob's profile from the application context. The tests check that
 * rejected edits leave both the server and the screen unchanged, that a blacklist on Bob's side
 * refuses the follow, and that the letter button then starts nothing. They also check that a
 * stopped server shows the network error text while the name passed in still appears.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.EditUserInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.UserInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the profile screens rest on: edit limits, what the other user's settings and blacklist allow, a lost network. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    BackendStandIn server;
    Peer bob;
    String me;
    /**
     * Read when JUnit creates the test instance, which it does once per test, so each test sees
     * the current application.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer();
        bob = new Peer(server, "Bob");
        me = SignIn.weibo(server, "Anna");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Activity bobsProfile() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId(bob.userId);
        user.setNickname("Bob");
        OtherInfoActivity.start(app, user);
        return AppLauncher.follow(null);
    }

    @Test
    public void editRejectsEmptyAndTooLongTextAndKeepsTheOld() throws Exception {
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Each row holds the row to tap, the text to enter and the string id of the toast
        // expected. That gives a nine-letter nickname, a signature over twenty characters, and a
        // nickname made only of spaces.
        for (Object[] c : new Object[][]{{R.id.rl_nick_name, "Annabelle", R.string.nickname_length_verify},
                {R.id.rl_signature, "a signature over twenty", R.string.nickname_length_signature},
                {R.id.rl_nick_name, "   ", R.string.cotent_not_null}}) {
            info.findViewById((Integer) c[0]).performClick();
            Activity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                    shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
            ((EditText) edit.findViewById(R.id.et_input)).setText((String) c[1]);
            edit.findViewById(R.id.tv_right).performClick();
            AppLauncher.settle(300);
            assertEquals(app.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
            // A rejected entry keeps the edit screen open instead of saving.
            assertFalse(edit.isFinishing());
        }
        // None of the three attempts reached the server: the nickname stays as signed in and the
        // signature stays empty.
        assertEquals("Anna", server.user(me).nickname);
        assertEquals("", server.user(me).sign);
        assertEquals("Anna", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void blacklistedByThemNoFollowAndFollowersOnlyNoChat() throws Exception {
        // Bob blacklists Anna and changes his chat setting through the API before Anna opens his
        // profile.
        bob.call("relation/addblacker", "targetUserId", me);
        bob.call("user/modifymsgsetting", "isChatWithAttention", "1");
        Activity other = bobsProfile();
        other.findViewById(R.id.iv_favour).performClick();
        AppLauncher.settle(800);
        // The follow is refused on the server, the app shows the blacklist message, and the button
        // keeps its follow label.
        assertFalse(server.store.follows(me, bob.userId));
        assertEquals("对方已将你拉黑", ShadowToast.getTextOfLatestToast());
        assertEquals(other.getString(R.string.favour_dynamic_title), ((TextView) other.findViewById(R.id.iv_favour)).getText());
        other.findViewById(R.id.ll_letter).performClick();
        // With no follow in place, the letter button starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void profileWithoutNetworkShowsTheNetworkError() throws Exception {
        // The server is stopped before the profile opens, so every request from the screen fails.
        server.stop();
        Activity other = bobsProfile();
        AppLauncher.settle(1500);
        // The grid's empty view shows only the network error text. The name still shows because it
        // came from the UserInfoBean passed in.
        assertEquals(List.of(app.getString(R.string.network_error_info)),
                Views.texts(other.findViewById(R.id.other_profile_recyclerview), R.id.tv_empty_info));
        assertEquals("Bob", ((TextView) other.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
