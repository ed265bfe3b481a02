/*
 * Drives ChatActivity against the backend. It sends text, receives a peer's reply after a push,
 * sends a gallery picture, and fetches new messages with a pull-up gesture. openChat, send and
 * pickPicture are shared with the other chat tests. Each helper works the screen the way a user
 * would, then settles the app so that network callbacks land before the assertions read the
 * server's store or the list rows.
 */
package cn.ixverex.muguang.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.MGApplication;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.utils.PageTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Anna chats with Bob (Bob acts through the stand-in's API). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Launches the chat the way the app does, through ChatActivity.startChat, then builds the
     * activity from the intent that call started so its extras match a real launch. The settle
     * lets the first history load finish, which pullUpFetchesNewMessages relies on to see a
     * message sent earlier.
     */
    public static Activity openChat(String userId, String nickname) throws Exception {
        UserInfoBean other = new UserInfoBean();
        other.setUserId(userId);
        other.setNickname(nickname);
        ChatActivity.startChat(RuntimeEnvironment.getApplication(), other, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Services.settle(500);
        return chat;
    }

    /**
     * Types into the input and taps send. The settle gives the request time to reach the server
     * before callers read server.messages().
     */
    static void send(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
        Services.settle(1000);
    }

    @Test
    public void textAnswerAndPicture() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        // A device with its storage mounted, where the app made its picture folder at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((MGApplication) RuntimeEnvironment.getApplication()).getImageCacheDir();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        Activity chat = openChat(bob.userId, "Bob");
        send(chat, "hello Bob");
        // Index 0 is the first message the server stored.
        Store.Message sent = server.messages().get(0);
        assertEquals(Arrays.asList(me, bob.userId, "hello Bob"), Arrays.asList(sent.fromUserId, sent.toUserId, sent.content));

        // Bob answers; the push makes the open chat fetch and show it.
        bob.sendText(me, "hi Anna");
        Push.deliver(100, me, bob.userId, "Bob", "");
        Services.settle(2000);
        assertEquals(Arrays.asList("hello Bob", "hi Anna"), ConversationListTest.texts(chat));

        // A picture from the gallery: token (45), upload, then the message (39) with its key.
        pickPicture(chat);
        // Index 2 follows the two texts already stored, the sent one and the reply.
        Store.Message image = server.messages().get(2);
        assertEquals(2, image.contentType);
        // The content must be the file url built from the upload key, and that key must name a
        // file the store holds.
        assertEquals(server.fileUrl(image.skey), image.content);
        assertNotNull(server.store.files.get(image.skey));
        server.stop();
    }

    /** Chooses a picture through the chat's image button and the gallery, as the user does. */
    static void pickPicture(Activity chat) throws Exception {
        chat.findViewById(R.id.ibtn_chat_image).performClick();
        // chooserPopup is a private field of ChatActivity, so reflection reads it to reach the
        // popup's image entry.
        Field popup = ChatActivity.class.getDeclaredField("chooserPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(chat)).getContentView().findViewById(R.id.image_LinearLayout).performClick();
        // The gallery request must be a GET_CONTENT intent, and its result is fed back with a URI
        // pointing at a real JPEG file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 40 by 30 bitmap compressed at quality 90 gives the app a decodable file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // Three seconds covers the token request, the upload and the message send.
        Services.settle(3000);
    }

    @Test
    public void pullUpFetchesNewMessages() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // Sent before the chat opens, so it arrives with the first load. The second message, sent
        // after opening, shows only after the gesture.
        bob.sendText(me, "first");
        Activity chat = openChat(bob.userId, "Bob");
        assertEquals(Arrays.asList("first"), ConversationListTest.texts(chat));
        bob.sendText(me, "second");
        // The finger drags the list's end upwards and lets go.
        View list = chat.findViewById(R.id.listView);
        // All events share one timestamp. The finger goes down at y 600, moves up in 20-pixel
        // steps from 580 to 20 (29 moves), and lifts at 0.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y > 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        Services.settle(1500);
        assertEquals(Arrays.asList("first", "second"), ConversationListTest.texts(chat));
        server.stop();
    }
}
