/*
 * Sets the server's version twice and brings screens back from the background through
 * backFromBackground. A version set with 1 is offered on MainActivity; once cancelled, it brings
 * no dialog on the next return. A version set with 3 is offered on SettingActivity with an
 * exit-labelled cancel. Pressing OK there downloads the served bytes and starts an installer
 * intent on them.
 */
package cn.ixverex.muguang.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.server.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back from the background, a base screen asks config/ministart and offers the stand-in's version. */
@RunWith(RobolectricTestRunner.class)
public class StartupUpdateTest {

    /** The app goes to the background and comes back to this screen; the host runs the started services. */
    static Dialog backFromBackground(ActivityController<?> screen) throws Exception {
        // The dialog that existed before the trip is kept and compared by identity, so an old
        // dialog is never mistaken for a new offer.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.pause().stop();
        screen.restart().resume(); // restart runs onStart itself
        Services.settle(1500);
        // Returns null when no new dialog appeared during the return.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateOnceADayThenForcedUpdateIsDownloaded() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Ann");
        // External storage is reported as mounted for the download in the second half.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setVersion("1.3", 1, "Optional: new filters", new byte[]{9});
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // MainActivity registers the push token after 10 s
        Services.settle(500);

        // BaseSupportActivity: the optional update is offered; "cancel" keeps it away for the day.
        Dialog offer = backFromBackground(main);
        assertEquals("Optional: new filters", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(offer.getWindow().getDecorView().getWidth() >= 280); // its 280dp at density 1, not a sliver
        offer.findViewById(R.id.tv_cancel).performClick();
        // The second return, right after the cancel, must bring no new dialog at all.
        assertSame(null, backFromBackground(main));

        // BaseActivity: a forced update is offered every time, its cancel reads "exit"; OK downloads and installs.
        byte[] apk = new byte[3000];
        // (byte) i wraps every 256: i = 300 is stored as 44. The 3000 bytes therefore form a
        // repeating pattern that is compared after the download.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server.setVersion("1.4", 3, "Forced: security fix", apk);
        // The drawer click only queues an intent; building SettingActivity from it gives the
        // screen that then goes to the background and back.
        main.get().findViewById(R.id.ll_nav_menu_item_setting).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, next).setup();
        // Stopping MainActivity as well leaves Settings as the only screen that returns, so the
        // forced offer must come from it.
        main.pause().stop();
        Dialog forced = backFromBackground(setting);
        assertEquals("Forced: security fix", ((TextView) forced.findViewById(R.id.tv_content)).getText().toString());
        // The cancel text is compared with the app's own exit string rather than a literal.
        assertEquals(setting.get().getString(R.string.dialog_exit_app), ((TextView) forced.findViewById(R.id.tv_cancel)).getText().toString());
        forced.findViewById(R.id.tv_ok).performClick();
        // Settling lets the started download finish before the installer intent is looked up.
        Services.settle(500);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        server.stop();
    }
}
