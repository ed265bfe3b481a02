/*
 * While Bea has the chat with Cy open, a type-102 push brings a message from Al. The test checks
 * that the push is only stored. Cy's chat list still shows only Cy's text, and no notification is
 * posted. The chat-notice list read through DBIntentService holds Al's message.
 */
package cn.ixverex.muguang.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.chat.ChatTest;
import cn.ixverex.muguang.chat.ConversationListTest;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.chat.Push;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A chat push (102 variant) while Bea chats with Cy stores Al's conversation, stays out of Cy's chat, and makes no notification. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushInFrontTest {

    @Test
    public void pushForAnotherConversationIsStoredOnly() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // Resets PageTracker's count of active screens to zero before any screen of this test
        // opens.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        Peer al = new Peer(server, "Al");
        Peer cy = new Peer(server, "Cy");
        // Cy's message is sent before the chat opens, so the chat shows it.
        cy.sendText(me, "hi from Cy");
        Activity chat = ChatTest.openChat(cy.userId, "Cy");
        al.sendText(me, "hi from Al");
        // A type-102 push from Al's userId with the name "Al" and an empty last argument.
        Push.deliver(102, me, al.userId, "Al", "");
        Services.settle(2000);

        // Al's message must not appear in the open chat with Cy.
        assertEquals(Arrays.asList("hi from Cy"), ConversationListTest.texts(chat));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A screen is in front, so no notification is posted.
        assertEquals(0, shadowOf(nm).size());
        final ArrayList<ChatNoticeBean> chats = new ArrayList<>();
        // Reads the stored chat notices through the database service; the receiver adds the
        // "result" list.
        DBIntentService.startGetChatNoticeList(chat, 0, me, false, new ServiceResultReceiver(new Handler(),
                (code, data) -> chats.addAll(data.<ChatNoticeBean>getParcelableArrayList("result"))));
        Services.settle(300);
        assertEquals(1, chats.size());
        // The one stored notice is Al's message.
        assertEquals(Arrays.asList(al.userId, "hi from Al"), Arrays.asList(chats.get(0).getFromUserId(), chats.get(0).getContent()));
        server.stop();
    }
}
