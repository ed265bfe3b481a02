/*
 * Drives a signed-in MainActivity through a spell in the background. While it is away, the server
 * gets a dynamic owned by Bea, a chat message from Al and Al's praise on that dynamic. After
 * restart and resume, the sync must record the newest message and notice times in UserPreferences
 * and store one dialogue and one praise notice. The test reads both back through DBIntentService.
 */
package cn.ixverex.muguang.push;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.PageTracker;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Back in front with a push token stored, the first screen asks config/ministart and fetches the new chats (41) and notices (56). */
@RunWith(RobolectricTestRunner.class)
public class StartSyncTest {

    @Test
    public void newChatsAndNoticesAreFetchedOnFirstResume() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // activeCount is static, so it is reset before the activity starts; otherwise a count left
        // by an earlier test in the same process would carry into this one.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Bea");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the push token is stored 10 s after start
        Services.settle(800);

        // While the app is in the background, Al writes and marks "want to go" on Bea's dynamic.
        main.pause().stop();
        // The dynamic is put straight into the server's store so that Al's praise has a target.
        // The server rejects a praise on an unknown key, and it writes a notice only when the
        // praiser is not the owner, as here.
        Store.Dynamic mine = new Store.Dynamic();
        mine.key = "d1";
        mine.userId = me;
        server.store.dynamics.put(mine.key, mine);
        Peer al = new Peer(server, "Al");
        // querynewmsgnotice answers with the newest createOn among the messages after the client's
        // last time. With Al's single message, the time the app keeps must equal the value
        // sendText returns.
        long sent = al.sendText(me, "are you free tonight?");
        al.call("dynamic/adddynamicpraise", "dynamicKey", "d1", "dynamicUserId", me, "emoji", "2");
        main.restart().resume(); // restart runs onStart itself
        Services.settle(2000);

        UserPreferences prefs = UserPreferences.getInstance(app);
        assertEquals(sent, prefs.getLastRequestTime());
        // The only notice on the server is the praise notice for Bea, so get(0) gives the time the
        // notice sync must keep.
        assertEquals(server.notices().get(0).createOn, prefs.getLastNoticeRequestTime());
        final ArrayList<ChatNoticeBean> chats = new ArrayList<>();
        // unreadNum is 1 because the server counts a message as unread until getnewchatmsg or
        // clearmsg marks it read, and neither has run.
        DBIntentService.startGetChatNoticeList(app, 0, me, false, new ServiceResultReceiver(new Handler(),
                (code, data) -> chats.addAll(data.<ChatNoticeBean>getParcelableArrayList("result"))));
        final ArrayList<FavourNoticeBean> notices = new ArrayList<>();
        DBIntentService.startGetDynamicPraiseList(app, 0, new ServiceResultReceiver(new Handler(),
                (code, data) -> notices.addAll(data.<FavourNoticeBean>getParcelableArrayList("result"))));
        // The two reads above were only started; settling lets them run and post to their
        // receivers before the lists are checked.
        Services.settle(300);
        assertEquals(1, chats.size());
        assertEquals("are you free tonight?", chats.get(0).getContent());
        assertEquals(1, chats.get(0).getUnreadNum());
        assertEquals(1, notices.size());
        assertEquals("Al", notices.get(0).getFromNickname());
        server.stop();
    }
}
