/*
 * Checks that a want-to on the signed-in user's dynamic becomes a notice. The dynamic and its
 * picture file are put straight into the server's store. A peer marks it through
 * dynamic/adddynamicpraise, and Push.deliver plays the server's push into the app. The resulting
 * notification's tap Intent opens NoticeMsgListActivity. That screen's row must show the peer's
 * nickname and, when clicked, start DynamicDetailsActivity.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.NoticeMsgListActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.utils.PageTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Al marks "want to go" on Bea's dynamic; the push makes it a notice in Bea's notice tab. */
@RunWith(RobolectricTestRunner.class)
public class WantToNoticeTest {

    @Test
    public void wantToShowsAsNotice() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        // Seeded directly so the dynamic belongs to the signed-in user without going through the
        // app's posting screens.
        Store.Dynamic mine = new Store.Dynamic();
        mine.key = "d1";
        mine.userId = me;
        mine.url = server.fileUrl("dynamic/d1.jpg");
        mine.createOn = server.store.now();
        // The bytes are stored under the same path the dynamic's url points at.
        server.store.files.put("dynamic/d1.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8});
        server.store.dynamics.put(mine.key, mine);
        Peer al = new Peer(server, "Al");
        al.call("dynamic/adddynamicpraise", "dynamicKey", "d1", "dynamicUserId", me, "emoji", "1");
        // Pushed by hand after the praise, with the peer as sender and an empty message text.
        Push.deliver(103, me, al.userId, "Al", "");
        Services.settle(2000);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("NOTICES " + server.notices().size() + " " + shadowOf(nm).getAllNotifications() + " " + PageTracker.activeCount.get());
        // Looked up under id 103, the same value passed as the push type above.
        Notification n = shadowOf(nm).getNotification(103);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The tap must open the notice screen at tab index 1; -1 would mean the extra is missing.
        assertEquals(1, tap.getIntExtra("tab_index", -1));
        Activity list = Robolectric.buildActivity(NoticeMsgListActivity.class, tap).setup().get();
        Services.settle(1500);
        TextView name = list.findViewById(R.id.view_pager).findViewById(R.id.tv_nick_name);
        assertEquals("Al", name.getText().toString());
        View row = name;
        // Walks up from the nickname view to the row, the ancestor whose parent is the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(DynamicDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
