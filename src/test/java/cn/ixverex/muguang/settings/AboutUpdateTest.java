/*
 * Walks from Settings to About and taps the update row against a server whose version is set for
 * each case. The first case accepts the offered version and follows it through the progress dialog
 * to an install intent whose file holds the served bytes. The second case covers the up-to-date
 * toast and the logo's tap counter. It also checks that cancelling the dialog for a version set
 * with 3 finishes both About and Settings.
 */
package cn.ixverex.muguang.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cn.ixverex.muguang.AboutActivity;
import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.server.BackendStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About -> check update -> the update dialog -> DownloadService fetches the stand-in's apk -> installer. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Ann");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has an SD card
        byte[] apk = new byte[5000];
        // (byte)(i * 7) wraps: i = 40 gives 280, stored as 24. The 5000 bytes therefore vary, and
        // any dropped or shifted chunk in the download fails the array comparison.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 7);
        server.setVersion("1.3", 1, "Faster camera", apk);

        SettingActivity setting = MsgPushTest.openSettings();
        setting.findViewById(R.id.rl_about_muguang).performClick();
        AboutActivity about = MsgPushTest.open(AboutActivity.class);
        about.findViewById(R.id.rl_update).performClick();
        // The update check is a server request; settling lets its answer arrive before the dialog
        // is looked up.
        AppLauncher.settle(1000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster camera", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(offer.getWindow().getDecorView().getWidth() >= 280); // its 280dp at density 1, not a sliver
        offer.findViewById(R.id.tv_ok).performClick();
        // Pressing OK replaces the offer with a progress dialog, which is now the latest one. It
        // is taken before the download runs so its final state can be read afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();

        Services.settle(500); // the host runs the started DownloadService
        // Once the download has run, the dialog's text reads 100% and the dialog is no longer
        // showing.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the written file through its data path; reading that file
        // back must give exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        server.stop();
    }

    @Test
    public void currentVersionIsNotOfferedLogoTellsVersionAndCancellingAForcedUpdateClosesTheScreens() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Ann");
        // With "1.0" the app finds nothing newer, so only the toast appears and no dialog is
        // created.
        server.setVersion("1.0", 3, "Same version", new byte[]{1});
        SettingActivity setting = MsgPushTest.openSettings();
        setting.findViewById(R.id.rl_about_muguang).performClick();
        AboutActivity about = MsgPushTest.open(AboutActivity.class);
        about.findViewById(R.id.rl_update).performClick();
        AppLauncher.settle(1000);
        assertEquals("您的版本是最新的", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The assertion runs before each tap, so taps 1 to 9 must leave the toast text unchanged;
        // the 10th tap's toast is checked after the loop.
        for (int tap = 1; tap <= 10; tap++) {
            assertEquals("您的版本是最新的", ShadowToast.getTextOfLatestToast()); // only the 10th tap on the logo tells
            about.findViewById(R.id.iv_logo).performClick();
        }
        // The message argument prints the actual toast on failure. Its ending, " 1.0 1", matches
        // the "1.0" the server just treated as current.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(" 1.0 1"));

        // The same About screen is reused; only the server's version changes, this time set with
        // 3.
        server.setVersion("2.0", 3, "Forced", new byte[]{1});
        about.findViewById(R.id.rl_update).performClick();
        AppLauncher.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancelling must finish About and also the Settings screen under it; the short settle
        // lets that happen.
        AppLauncher.settle(200);
        assertTrue(about.isFinishing());
        assertTrue(setting.isFinishing());
        server.stop();
    }
}
