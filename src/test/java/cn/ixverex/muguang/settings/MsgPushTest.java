/*
 * Holds two helpers the other settings tests reuse, open and openSettings, and a test that flips
 * each of three switches on MsgPushActivity. Every flip is checked in the server's per-user
 * settings and in UserPreferences. The screen is then closed and reopened, and the same switch is
 * clicked again. That click must send the old value back, which shows the reopened screen
 * displayed the new state.
 */
package cn.ixverex.muguang.settings;

import android.app.Activity;
import android.content.Intent;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.MsgPushActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer -> settings (its entries) -> message push; each switch reaches the stand-in and is shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class MsgPushTest {

    /** Starts the screen of the given class that the app asked for (skipping any others it asked for). */
    static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Each pass consumes one queued intent, and intents for other classes are dropped, so a
        // later open cannot find them. When the queue runs dry, the method fails.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                // Building with the queued intent passes its extras on to the activity.
                T activity = Robolectric.buildActivity(cls, next).setup().get();
                // The short settle lets the work the new screen started finish before the caller
                // reads it.
                AppLauncher.settle(200);
                return activity;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    static SettingActivity openSettings() throws Exception {
        // A fresh MainActivity is built on every call, so each caller gets its own drawer to
        // click.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(500);
        main.findViewById(R.id.ll_nav_menu_item_setting).performClick();
        return open(SettingActivity.class);
    }

    @Test
    public void eachSwitchReachesTheServerAndStaysAfterReopening() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Ann");
        UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        SettingActivity setting = openSettings();
        // switches and keys are parallel arrays: index i pairs a toggle with the server setting it
        // changes.
        int[] switches = {R.id.tb_sound, R.id.tb_vibration, R.id.tb_trouble};
        String[] keys = {"isOpenSound", "isOpenVibration", "isOpenSleep"};
        for (int i = 0; i < switches.length; i++) {
            // The starting value is read from the server, so the test holds whether it starts at 0
            // or 1. For example, before = 0 expects 1 after the first click and 0 after the click
            // on the reopened screen.
            int before = server.user(me).settings.get(keys[i]);
            setting.findViewById(R.id.rl_msg_message_push).performClick();
            MsgPushActivity push = open(MsgPushActivity.class);
            push.findViewById(switches[i]).performClick();
            AppLauncher.settle(1000);
            assertEquals(keys[i], 1 - before, (int) server.user(me).settings.get(keys[i]));
            // The three preference getters are listed in the same order as keys, so local[i]
            // belongs to the switch just clicked.
            int[] local = {prefs.getIsCloseSound(), prefs.getIsCloseVibration(), prefs.getIsOpenSleep()};
            assertEquals(keys[i], 1 - before, local[i]);
            // Back closes MsgPushActivity, so the next open builds it anew from the newly queued
            // intent.
            push.findViewById(R.id.ibtn_left).performClick();

            // Reopened, the switch shows the new state: a click now asks the server for the old one.
            setting.findViewById(R.id.rl_msg_message_push).performClick();
            open(MsgPushActivity.class).findViewById(switches[i]).performClick();
            AppLauncher.settle(1000);
            assertEquals(keys[i], before, (int) server.user(me).settings.get(keys[i]));
        }
        // The hub's other entries: the blacklist of the signed-in user; back closes the hub.
        setting.findViewById(R.id.rl_black_list).performClick();
        // The blacklist intent must carry the signed-in user's id in its userId extra.
        assertEquals(me, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userId"));
        setting.findViewById(R.id.ibtn_left).performClick();
        assertTrue(setting.isFinishing());
        server.stop();
    }
}
