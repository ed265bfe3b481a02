/*
 * Follows messages from a peer into the signed-in user's conversation list and chat. The peer
 * stores messages through its API calls, then Push.deliver tells the app about them. With no
 * screen in front this produces a notification whose tap opens NoticeMsgListActivity on tab 0.
 * From the list the test opens the peer's profile and then the chat, answers, checks the peer can
 * fetch the answer, and deletes the conversation. A second test clears all unread counts. texts is
 * the shared reader of message bubbles used by the chat tests.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.NoticeMsgListActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.utils.PageTracker;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Al's text and picture reach Bea's app by a push, show in her conversation list and chat; she answers. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Test
    public void pushedMessagesShowInListAndChat() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0); // a fresh process: no screen in front
        String me = SignIn.weibo(server, "Bea");
        Peer al = new Peer(server, "Al");
        al.sendText(me, "hello Bea");
        // A short byte array is enough here, because the chat only checks that the row has an
        // image view.
        al.sendPicture(me, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Push.deliver(100, me, al.userId, "Al", "");
        Services.settle(3000);

        // With no screen in front the chat push becomes a notification; its tap opens the chat tab.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 100, and its pending intent shows what a tap would
        // start.
        Notification n = shadowOf(nm).getNotification(100);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NoticeMsgListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(0, tap.getIntExtra("tab_index", -1));
        Activity list = Robolectric.buildActivity(NoticeMsgListActivity.class, tap).setup().get();
        Services.settle(1500);
        // The peer's conversation is the second laid-out row of the list on the first page.
        ViewGroup row = (ViewGroup) ((ListView) list.findViewById(R.id.view_pager).findViewById(R.id.listView)).getChildAt(1);
        assertEquals("Al", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The unread badge shows 2: one for the text and one for the picture.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        // The avatar tap opens the profile rather than the chat. Reading that started intent
        // consumes it, so the row tap's intent is the next one.
        row.findViewById(R.id.iv_avator).performClick();
        assertEquals(OtherInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // Kept as a controller so the chat can later be paused, stopped and destroyed, returning
        // to the list.
        org.robolectric.android.controller.ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, open).setup();
        Activity chat = chatScreen.get();
        Services.settle(1500);
        // As in texts, the listView id wraps the real ListView as its first child.
        ListView messages = (ListView) ((ViewGroup) chat.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("hello Bea", texts(chat).get(0));
        assertNotNull(messages.getChildAt(1).findViewById(R.id.iv_msg_image));
        ((EditText) chat.findViewById(R.id.editText)).setText("hi Al");
        chat.findViewById(R.id.iv_send).performClick();
        Services.settle(1000);
        // Al's phone fetches the answer.
        JsonArray got = al.call("msg/getnewchatmsg", "targetUserId", me, "timestamp", "0").getAsJsonArray("msgList");
        assertEquals("hi Al", got.get(got.size() - 1).getAsJsonObject().get("content").getAsString());

        // Back in the list, the conversation is read and shows the last message.
        chatScreen.pause().stop().destroy();
        Services.settle(1000);
        row = (ViewGroup) ((ListView) list.findViewById(R.id.view_pager).findViewById(R.id.listView)).getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("hi Al", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // A long press on the row deletes the conversation, without opening the chat.
        ListView rows = (ListView) list.findViewById(R.id.view_pager).findViewById(R.id.listView);
        // A long press must start no activity, so the next started intent is null and only the
        // confirm dialog appears.
        AppLauncher.press(rows.getChildAt(1), 800);
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        Services.settle(1000);
        // With its only conversation gone, the list hides and the empty view beside it shows.
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, ((View) rows.getParent()).findViewById(R.id.ll_empty_view).getVisibility());
        server.stop();
    }

    @Test
    public void clearMarksAllConversationsRead() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        Peer al = new Peer(server, "Al");
        al.sendText(me, "one");
        al.sendText(me, "two");
        Push.deliver(100, me, al.userId, "Al", "");
        Services.settle(2000);
        // Opened without an intent, unlike the notification path, so it starts on its default tab.
        Activity list = Robolectric.buildActivity(NoticeMsgListActivity.class).setup().get();
        Services.settle(1500);
        ListView rows = (ListView) list.findViewById(R.id.view_pager).findViewById(R.id.listView);
        assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());
        // Clear marks every conversation read, so the badge on the peer's row hides.
        list.findViewById(R.id.tv_clear_msg).performClick();
        Services.settle(1000);
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_unread).getVisibility());
        server.stop();
    }

    /**
     * Collects the tv_msg text of each laid-out row in display order. Rows without that view, such
     * as pictures, are skipped, and rows scrolled out of view are not seen.
     */
    public static java.util.List<String> texts(Activity chat) {
        java.util.List<String> out = new java.util.ArrayList<>();
        ListView lv = (ListView) ((ViewGroup) chat.findViewById(R.id.listView)).getChildAt(0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_msg);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

}
