/*
 * Checks the main screen shell: failed publishes surfacing as retry bars in the body container,
 * the stored location fix, the drawer items that start other screens, and unread badges driven by
 * EventBus events. Failed publishes are queued through DBIntentService before MainActivity exists
 * and are run by Services.runStarted, so the activity finds them on creation. bars() then finds
 * them by the retry button that each bar carries. Services.settle and AppLauncher.settle give
 * posted work time to finish between steps, and every test stops its server at the end.
 */
package cn.ixverex.muguang.home;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.FavourFriendsActivity;
import cn.ixverex.muguang.FeedBackActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.NoticeMsgListActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.FriendStatusEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.service.DBIntentService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer opens messages, feedback, settings and the profile; a fix is kept; failed publishes show as bars; badges. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Test
    public void drawerLocationAndFailedPublishBars() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Application app = RuntimeEnvironment.getApplication();
        // Four entries are saved with distinct ids, image paths and contents, but the test expects
        // only three of them to appear as bars at first.
        for (int i = 0; i < 4; i++) {
            PublishDynamicBean failed = new PublishDynamicBean();
            failed.setId("p" + i);
            failed.setImagePath("/sdcard/p" + i + ".jpg");
            failed.setContent("draft " + i);
            DBIntentService.startSavePublishDynamic(app, failed, null);
        }
        // The save intents are only queued until Services.runStarted runs them, and that must
        // happen before the activity is built so the entries exist when it looks for them.
        Services.runStarted();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        Services.settle(500);
        assertEquals(3, bars(home).size());
        // Deleting two bars leaves two of the four saved entries, 4 - 2 = 2, which is the count
        // expected once the activity has paused and resumed.
        bars(home).get(0).findViewById(R.id.delete_re_publish_dynamic_button).performClick();
        bars(home).get(1).findViewById(R.id.delete_re_publish_dynamic_button).performClick();
        Services.settle(500);
        // The count is checked only after pause and resume, which is when the screen is expected
        // to show what is left.
        controller.pause().resume();
        Services.settle(500);
        assertEquals(2, bars(home).size());

        // The reported fix must land in UserPreferences; the latitude comes back as a float, hence
        // the 0.001 tolerance.
        Feed.locate(31.23, 121.47, "上海");
        AppLauncher.settle(200);
        assertEquals(31.23f, UserPreferences.getInstance(app).getLatitude(), 0.001f);

        // items and screens are parallel arrays: clicking items[i] must start screens[i]. The
        // started activity is read from the shadow application's queue, and each
        // getNextStartedActivity call takes one entry off it.
        int[] items = {R.id.ll_nav_menu_item_message, R.id.ll_nav_menu_item_report, R.id.ll_nav_menu_item_setting, R.id.ll_user_info_bar};
        Class<?>[] screens = {NoticeMsgListActivity.class, FeedBackActivity.class, SettingActivity.class, MyInfoActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        server.stop();
    }

    /** What the push handlers post: a chat message lights the message dot; friends' new dynamics the favour dot, until opened. */
    @Test
    public void badgesFollowChatAndFriendNews() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Services.settle(300);
        // Drops activities started during setup, so the null check below sees only what the chat
        // event could have started.
        shadowOf(app).clearNextStartedActivities();
        // The chat-message event must light the message dot without starting any screen.
        EventBus.getDefault().post(new ActivityNumEvent(1, 1L));
        Services.settle(300);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_msg_unread).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        // One friend-status event must light both the drawer's favour dot and the friends tab's
        // dynamic count.
        EventBus.getDefault().post(new FriendStatusEvent(1));
        Services.settle(300);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_favour_unread).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_dynamic_num).getVisibility());
        // Opening the friends tab clears the tab's count. The drawer's favour item later clears
        // its own dot and starts FavourFriendsActivity.
        home.findViewById(R.id.tv_friends_label).performClick();
        Services.settle(300);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_dynamic_num).getVisibility());
        home.findViewById(R.id.ll_nav_menu_item_favour).performClick();
        Services.settle(300);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_favour_unread).getVisibility());
        assertEquals(FavourFriendsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }

    /**
     * Collects, in child order, the direct children of the body container that hold a retry
     * button, so index 0 is the first bar; children without one are skipped.
     */
    private static List<View> bars(MainActivity home) {
        ViewGroup body = home.findViewById(R.id.fl_container_body);
        List<View> bars = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).findViewById(R.id.re_publish_dynamic_button) != null) {
                bars.add(body.getChildAt(i));
            }
        }
        return bars;
    }
}
