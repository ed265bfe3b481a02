/*
 * Sends pushes while a screen is in front and then while none is, and checks where the
 * notifications it posts lead. tap reads the intent saved in a notification's content
 * PendingIntent, and that intent is used to open the screen or checked for its target. The test
 * also scans the manifest: any activity that declares onNewIntent must be launched singleTop.
 * Opening home from a tap clears the posted notifications.
 */
package cn.ixverex.muguang.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.NoticeMsgListActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Push;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushes become notifications only while no screen is in front; a tap opens the screen NotificationHelper routes to. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /**
     * The intent that a tap on n would start.
     */
    static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void systemAndFriendPushesRouteTaps() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // Resets PageTracker's count of active screens, so the front or back state depends only on
        // this test's screens.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // In front, a system message makes no notification.
        ActivityController<NoticeMsgListActivity> list = Robolectric.buildActivity(NoticeMsgListActivity.class).setup();
        Services.settle(500);
        // A type-110 system push from sender "10000".
        Push.deliver(110, me, "10000", "", "Muguang 2.0 is out");
        Services.settle(500);
        assertEquals(0, shadowOf(nm).size());

        // In the background, after a see-through screen paused and resumed it: the system message's tap reopens the screen last in front.
        list.pause().resume().pause().stop();
        Push.deliver(110, me, "10000", "", "Muguang 2.0 is out");
        Services.settle(500);
        // The notification id is the push type, 110.
        Notification system = shadowOf(nm).getNotification(110);
        assertEquals("Muguang 2.0 is out", system.tickerText.toString());
        assertEquals(NoticeMsgListActivity.class.getName(), tap(system).getComponent().getClassName());
        // That tap carries no extras: a device hands it to the screen's onNewIntent only if the screen is singleTop.
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (Arrays.stream(Class.forName(screen.name).getDeclaredMethods()).anyMatch(m -> m.getName().equals("onNewIntent"))) {
                assertEquals(screen.name, ActivityInfo.LAUNCH_SINGLE_TOP, screen.launchMode);
            }
        }

        // A friend's new dynamic (106) opens the home screen; a chat push for another account is ignored.
        Push.deliver(106, me, "100009", "Al", "");
        // The sender and the receiver are swapped, so this chat push is addressed to "100009", not
        // to me.
        Push.deliver(100, "100009", me, "Al", "");
        Services.settle(800);
        Notification friend = shadowOf(nm).getNotification(106);
        // The ticker begins with the sender's name.
        assertEquals("Al:更新了一条动态,快去看一下", friend.tickerText.toString());
        assertNull(shadowOf(nm).getNotification(100));
        // Home is built from the friend notification's tap intent.
        Activity home = Robolectric.buildActivity(MainActivity.class, tap(friend)).setup().get();
        assertEquals(MainActivity.class, home.getClass());
        // Coming to the front clears the notifications.
        assertEquals(0, shadowOf(nm).size());
        server.stop();
    }
}
