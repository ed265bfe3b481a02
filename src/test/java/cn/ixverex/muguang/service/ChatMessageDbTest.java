/*
 * Exercises DBIntentService's save, query and unread-count requests by hand under Robolectric,
 * where the static start methods' intents are recorded rather than run. The test creates the
 * service, starts it once, then passes each recorded intent to onHandleIntent in start order.
 * Results come back through ServiceResultReceiver on a main-looper Handler, so the looper is idled
 * before anything is asserted.
 */
package cn.ixverex.muguang.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** DBIntentService saves a chat message in the app's database and reads it back, as the chat screen asks. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDbTest {

    @Test
    public void savedChatMessageIsReadBackByDialogue() {
        Application app = RuntimeEnvironment.getApplication();
        // Each receiver call adds its code and data in call order, so index 0 is the save's answer
        // and index 1 the query's.
        final List<Object[]> results = new ArrayList<>();
        ServiceResultReceiver.ResultCallback callback = (code, data) -> results.add(new Object[]{code, data});
        ChatMsgBean msg = new ChatMsgBean();
        msg.setDialogId("u1@u2");
        msg.setFromUserId("u2");
        msg.setToUserId("u1");
        msg.setContent("see you at the lake");
        // A fixed creation time is set so the read-back value can be compared exactly.
        msg.setCreateOn(1700000000000L);
        DBIntentService.startSaveChatMessage(app, msg, new ServiceResultReceiver(new Handler(Looper.getMainLooper()), callback));
        DBIntentService.startQueryChatMessages(app, "u1@u2", 0, new ServiceResultReceiver(new Handler(Looper.getMainLooper()), callback));

        // The host's part: Android would hand each started intent to the service's worker.
        DBIntentService service = Robolectric.buildIntentService(DBIntentService.class).create().get();
        service.onStartCommand(new Intent(), 0, 0); // the first start opens the database
        // Recorded intents come out in start order, so the save runs before the query that must
        // see it.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.onHandleIntent(intent);
        }
        // Results are posted to the main looper, so idling delivers them before results is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        // The save is expected to report code 1.
        assertEquals(1, results.get(0)[0]);
        // The query's data Bundle carries the rows as a parcelable list under "result".
        ArrayList<ChatMsgBean> read = ((Bundle) results.get(1)[1]).getParcelableArrayList("result");
        assertEquals(1, read.size());
        assertEquals("see you at the lake", read.get(0).getContent());
        assertEquals("u2", read.get(0).getFromUserId());
        assertEquals(1700000000000L, read.get(0).getCreateOn());
    }

    @Test
    public void aDialogueWithNothingReadCountsEveryIncomingMessage() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Bundle> results = new ArrayList<>();
        // Two messages a minute apart, 60000 ms, both sent by u2 to u1 in dialogue u1@u2.
        for (long at : new long[]{1700000000000L, 1700000060000L}) {
            ChatMsgBean msg = new ChatMsgBean();
            msg.setDialogId("u1@u2");
            msg.setFromUserId("u2");
            msg.setToUserId("u1");
            msg.setContent("hello at " + at);
            msg.setCreateOn(at);
            // With a null receiver the saves report nothing, so the only result collected is the
            // count.
            DBIntentService.startSaveChatMessage(app, msg, null);
        }
        // Counts the messages from u2 in u1@u2. Nothing has been marked read, so both saved
        // messages count.
        DBIntentService.startGetChatMsgUnreadCount(app, "u1@u2", "u2",
                new ServiceResultReceiver(new Handler(Looper.getMainLooper()), (code, data) -> results.add(data)));

        DBIntentService service = Robolectric.buildIntentService(DBIntentService.class).create().get();
        service.onStartCommand(new Intent(), 0, 0);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.onHandleIntent(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The count is stored in the Bundle as a long, so it is compared as 2L.
        assertEquals(2L, results.get(0).getLong("result"));
    }
}
