/*
 * Drives RemoteApi end to end against a BackendStandIn started by AppLauncher, and checks each
 * answer as the parsed bean the app's callback receives. Two users sign in, and the later sign-in
 * leaves its session in UserPreferences, which later calls read for the user id and access token.
 * That user publishes two dynamics, and a nearby query returns the close one first. A chat message
 * is then fetched on the other side after that user signs in again. Finally a wrong access token
 * makes a request fail with code 407 and no data.
 */
package cn.ixverex.muguang.api;

import android.content.Context;
import android.os.Bundle;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgListBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.LoginBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RemoteApi -> NetworkClient -> the backend stand-in, each answer parsed by DataParser into the app's beans. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiStandInTest {

    /** Records the one answer of a request as it arrives on the app's callback. */
    static class Recorder implements DataCallback3 {
        /**
         * Set only on success, so it stays null after an error.
         */
        DataBean data;
        /**
         * await treats code 0 as not yet answered, so an answer whose code is 0 leaves it polling
         * all 100 rounds.
         */
        int code, requestType;

        public void onSuccess(Bundle bundle, int requestType, DataBean data) {
            this.requestType = requestType;
            // On success the bean's own code is recorded, which is what lets await stop.
            this.code = data.getCode();
            this.data = data;
        }

        public void onError(Bundle bundle, int code, int requestType, String message) {
            // Errors record the code passed to the callback and leave data untouched.
            this.requestType = requestType;
            this.code = code;
        }

        /**
         * Polls up to 100 rounds of AppLauncher.settle(50) and returns itself so callers can chain
         * .data or .code. It returns even if nothing arrived, and the caller's cast or assertion
         * then fails.
         */
        Recorder await() throws InterruptedException {
            for (int i = 0; i < 100 && code == 0; i++) AppLauncher.settle(50);
            return this;
        }
    }

    @Test
    public void signInPublishFindNearbyChatAndExpiredToken() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Context context = RuntimeEnvironment.getApplication();
        RemoteApi api = RemoteApi.getInstance(context);
        UserPreferences prefs = UserPreferences.getInstance(context);

        // The other user signs in first so its id is known for the chat. The sign-in after it is
        // the one whose session stays in the preferences, as the asserts below check.
        Recorder other = new Recorder();
        api.addUserBySina("token-b", "Bo", "2", "", "", "", other);
        String bo = ((LoginBean) other.await().data.getData()).getUser().getUserId();
        Recorder login = new Recorder();
        api.addUserBySina("token-a", "Ann", "1", "hi", "", "Beijing", login);
        LoginBean ann = (LoginBean) login.await().data.getData();
        assertEquals(1, login.requestType);
        assertEquals("Ann", ann.getUser().getNickname());
        assertEquals(ann.getUser().getUserId(), prefs.getUserId());
        assertEquals(ann.getAccount().getAccessToken(), prefs.getAccessToken());

        Recorder add = new Recorder();
        // The first dynamic is placed at 39.9, 116.4. The second, at 31.2, 121.5, is far from the
        // query point.
        api.addDynamic(null, prefs.getUserId(), "u", "k", 39.9, 116.4, 0, "near the lake", "中国", "北京", "北京", "", "", "", "", "", 0, "", "", "0", add);
        String key = ((PublishDynamicSuccessBean) add.await().data.getData()).getKey();
        Recorder far = new Recorder();
        api.addDynamic(null, prefs.getUserId(), "u", "k", 31.2, 121.5, 0, "far away", "", "", "", "", "", "", "", "", 0, "", "", "0", far);
        far.await();
        Recorder lbs = new Recorder();
        // The query point 39.9001, 116.4001 is almost on top of the first post, so index 0 of the
        // nearby list must be that post and not the far one.
        api.queryDynamicByLbs(null, prefs.getUserId(), 0, 39.9001, 116.4001, 0, 500, "", "", "", "", "", "", "", "", 1, lbs);
        DynamicListBean first = ((NearByDynamicBean) lbs.await().data.getData()).getNearbyDynamic().get(0);
        assertEquals(key, first.getDynamic().getKey());
        assertEquals("near the lake", first.getDynamic().getContent());
        assertEquals("Ann", first.getUser().getNickname());

        Recorder sent = new Recorder();
        api.addChatMsg(null, prefs.getUserId(), bo, "hello Bo", 1, "", "", "", sent);
        String msgKey = ((AddChatMsgBean) sent.await().data.getData()).getMsgKey();
        // Signing in again as the other user switches the stored session to that user before the
        // fetch.
        Recorder bo2 = new Recorder();
        api.addUserBySina("token-b", "Bo", "2", "", "", "", bo2);
        bo2.await();
        Recorder fetch = new Recorder();
        // Timestamp 0 asks for the whole history with the sender, which here is exactly the one
        // message sent.
        api.getNewChatMsg(bo, ann.getUser().getUserId(), 0, fetch);
        ChatMsgListBean chat = (ChatMsgListBean) fetch.await().data.getData();
        assertEquals(1, chat.getChatList().size());
        assertEquals(msgKey, chat.getChatList().get(0).getMsgKey());
        assertEquals("hello Bo", chat.getChatList().get(0).getContent());
        assertEquals("Ann", chat.getTargetUser().getNickname());

        // Overwriting the stored token makes the backend refuse. The callback reports 407 with
        // request type 40, and because onError never sets data, data stays null.
        prefs.setAccessToken("wrong");
        Recorder denied = new Recorder();
        api.getNewChatMsg(bo, ann.getUser().getUserId(), 0, denied);
        assertEquals(407, denied.await().code);
        assertEquals(40, denied.requestType);
        assertTrue(denied.data == null);
        server.stop();
    }
}
