/*
 * Covers a chat message that fails on its first send and succeeds when its fail icon is tapped. In
 * the text case the peer has blacklisted the sender, so nothing is stored until the peer lifts the
 * block. In the picture case the backend expires tokens before the picture is picked, so the
 * upload token request fails. Each case signs in through SignIn, creates a Peer that acts through
 * the backend's API, and opens the chat with ChatTest's helpers.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MGApplication;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static cn.ixverex.muguang.chat.ChatTest.openChat;
import static cn.ixverex.muguang.chat.ChatTest.pickPicture;
import static cn.ixverex.muguang.chat.ChatTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Chat error paths: a message the server refused (39) or whose upload token failed (45) is marked failed and resent by a tap. */
@RunWith(RobolectricTestRunner.class)
public class ChatResendTest {

    @Test
    public void failedTextIsResent() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // Reset to 0 so the app sees no screen in front, as in a fresh process.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // The peer blacklists the signed-in user, so the server refuses the send and stores
        // nothing.
        bob.call("relation/addblacker", "targetUserId", me);
        Activity chat = openChat(bob.userId, "Bob");
        send(chat, "are you there");
        assertEquals(0, server.messages().size());
        View fail = chat.findViewById(R.id.iv_msg_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());

        // The block is lifted before the tap so that the resend goes through.
        bob.call("relation/deleteblacker", "targetUserId", me);
        fail.performClick();
        Services.settle(1500);
        assertEquals("are you there", server.messages().get(0).content);
        assertEquals(View.GONE, chat.findViewById(R.id.iv_msg_fail).getVisibility());
        // Reopened, the chat shows the history kept in the app's database.
        chat.finish();
        Activity again = openChat(bob.userId, "Bob");
        // A single entry shows, so the failed attempt and its resend leave one row in the history.
        assertEquals(Arrays.asList("are you there"), ConversationListTest.texts(again));
        server.stop();
    }

    @Test
    public void pictureFailedOnExpiredSessionIsResent() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        // As in ChatTest, storage is mounted and the image cache folder is created before a
        // picture can be picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((MGApplication) RuntimeEnvironment.getApplication()).getImageCacheDir();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        Activity chat = openChat(bob.userId, "Bob");
        server.expireTokens(); // the upload token request (45) answers 407; the app renews its access token
        pickPicture(chat);
        assertEquals(0, server.messages().size());
        View fail = chat.findViewById(R.id.iv_msg_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        fail.performClick();
        // The longer settle covers the token request, the upload and the message send.
        Services.settle(3000);
        assertEquals(1, server.messages().size());
        // Content type 2 marks a picture message, and its skey must name a file the server stored.
        assertEquals(2, server.messages().get(0).contentType);
        assertNotNull(server.store.files.get(server.messages().get(0).skey));
        assertEquals(View.GONE, chat.findViewById(R.id.iv_msg_fail).getVisibility());
        server.stop();
    }
}
