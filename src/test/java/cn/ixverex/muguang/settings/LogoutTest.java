/*
 * Fills the app's local tables through DBIntentService, then confirms logout from Settings. With
 * the server up, the user's tokens leave the server and every counted table is emptied. The user
 * id and access token in UserPreferences become empty, and LoginActivity starts. With the server
 * stopped, a toast shows and the session, data and screen all stay.
 */
package cn.ixverex.muguang.settings;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.dao.DaoMaster;
import cn.ixverex.muguang.dao.DaoSession;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.service.DBIntentService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> log out -> confirm: the stand-in ends the session, local data and preferences go, sign-in shows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Rows in the app's tables: chat messages, dialogues, praise notices, key-values, comment/follow notices. */
    static String localRows(Application app) {
        // A new DevOpenHelper on Muguang.db is opened on every call, so the counts come from the
        // database file itself.
        DaoSession db = new DaoMaster(new DaoMaster.DevOpenHelper(app, "Muguang.db", null).getWritableDatabase()).newSession();
        // Arrays.toString turns the five counts into one string such as "[1, 1, 1, 1, 0]", so a
        // whole table state is checked in one assertion, in the order the doc comment lists.
        return Arrays.toString(new long[]{db.getChatMessageDao().count(), db.getDialogueDao().count(),
                db.getDynamicPraiseDao().count(), db.getKeyValueDao().count(), db.getCommentFollowMsgDao().count()});
    }

    @Test
    public void logoutWipesLocalDataAndShowsSignIn() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        String me = SignIn.weibo(server, "Ann");
        // Local data as chat, notices and push registration leave it.
        ChatMsgBean msg = new ChatMsgBean();
        msg.setDialogId(me + "@u2");
        msg.setFromUserId("u2");
        msg.setToUserId(me);
        msg.setContent("hello");
        // A null receiver means no result is delivered; the rows are checked through localRows
        // instead.
        DBIntentService.startSaveChatMessage(app, msg, null);
        ChatNoticeBean dialogue = new ChatNoticeBean();
        dialogue.setDialogId(me + "@u2");
        dialogue.setToUserId(me);
        DBIntentService.startSaveDialogue(app, dialogue, null);
        FavourNoticeBean praise = new FavourNoticeBean();
        praise.setFromUserId("u2");
        ArrayList<FavourNoticeBean> praises = new ArrayList<>();
        praises.add(praise);
        DBIntentService.startSaveDynamicPraises(app, praises, null);
        // The push token is kept as a row in the key-value table, which is the fourth count.
        DBIntentService.startUpdateGlobalAttributeValue(app, "key_value_db", "pushToken", "t1", null);
        // The starts above only queue intents; runStarted hands them to the service so the rows
        // exist before counting.
        Services.runStarted();
        // One chat message, one dialogue, one praise and one key-value row. Nothing writes comment
        // or follow notices, so the fifth count is 0.
        assertEquals("[1, 1, 1, 1, 0]", localRows(app));

        SettingActivity setting = MsgPushTest.openSettings();
        setting.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppLauncher.settle(100);
        assertTrue(confirm.getWindow().getDecorView().getWidth() >= 280); // its 280dp at density 1, not a sliver
        confirm.findViewById(R.id.tv_ok).performClick();
        // Confirming sends the logout request and then clears local data; settling lets the
        // request and the services it starts finish.
        Services.settle(1500);

        // The server's logout handler removes every token of the user and blanks the refresh and
        // push tokens, so no token of Ann may remain.
        assertTrue(server.store.tokens.values().stream().noneMatch(t -> t.userId.equals(me)));
        assertEquals("[0, 0, 0, 0, 0]", localRows(app));
        UserPreferences prefs = UserPreferences.getInstance(app);
        // Cleared preferences read back as empty strings, not null.
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getAccessToken());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing()); // the user_logout broadcast closes the open screens
        server.stop();
    }

    @Test
    public void logoutWithoutNetworkKeepsTheSessionAndTheLocalData() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        String me = SignIn.weibo(server, "Ann");
        DBIntentService.startUpdateGlobalAttributeValue(app, "key_value_db", "pushToken", "t1", null);
        Services.runStarted();
        SettingActivity setting = MsgPushTest.openSettings();
        // Stopping the server before the click makes the logout request fail; nothing else differs
        // from the first test.
        server.stop();
        setting.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Services.settle(1500);

        assertEquals("退出登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(me, UserPreferences.getInstance(app).getUserId());
        // Only the key-value row was written in this test, and it is still there, so the local
        // wipe did not run after the failed request.
        assertEquals("[0, 0, 0, 1, 0]", localRows(app));
        // No sign-in screen is started, and Settings stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(setting.isFinishing());
    }
}
