/*
 * Checks edge rules of the legacy viewers against a running BackendStandIn, with each test
 * starting and stopping its own server. The first test removes a published dynamic from the store
 * before the chat viewer asks for it, so the screen has to react to a dynamic that no longer
 * exists. The second praises the only dynamic twice and then deletes it, and uses an EventBus
 * subscriber to see which list position the pager reports.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.ChatDynamicActivity;
import cn.ixverex.muguang.MyDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.server.BackendStandIn;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy viewers' rules: a deleted dynamic (603) closes the chat viewer; praising twice sends nothing; deleting the last dynamic closes the pager. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPagerRulesTest {

    @Test
    public void aDynamicDeletedMeanwhileClosesTheChatViewer() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        String key = Legacy.publish("gone soon", 39.9, 116.4, "Houhai");
        // Removing the key straight from the store makes the dynamic vanish after publishing,
        // without going through the app's delete.
        server.store.dynamics.remove(key);
        // From here on the viewer runs as Ann, who is not the author.
        SignIn.weibo(server, "Ann");
        // Only the key and the author id are filled in; every other field of the bean keeps its
        // default.
        DynamicInfoBean info = new DynamicInfoBean();
        info.setKey(key);
        info.setUserId(bo);
        Intent intent = new Intent("cn.ixverex.muguang.ChatDynamicActivity").putExtra("DynamicBean", info);
        intent.setClass(RuntimeEnvironment.getApplication(), ChatDynamicActivity.class);
        ChatDynamicActivity activity = Robolectric.buildActivity(ChatDynamicActivity.class, intent).setup().get();
        AppLauncher.settle(1000);
        // The asserted toast, the finishing state and the visible empty view must all result from
        // the missing dynamic.
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        server.stop();
    }

    @Test
    public void praisingTwiceSendsOnceAndDeletingTheLastDynamicClosesThePager() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String ann = SignIn.weibo(server, "Ann");
        String key = Legacy.publish("only one", 39.9, 116.4, "Houhai");
        Intent intent = Legacy.pagerIntent(MyDynamicActivity.class, Legacy.dynamicsOf(ann), 0);
        Deleted subscriber = new Deleted();
        // Registered before the activity is built, so no event posted during setup or during the
        // delete is missed.
        EventBus.getDefault().register(subscriber);
        MyDynamicActivity activity;
        synchronized (server.store) {
            activity = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
            AppLauncher.settle(100);
        }
        AppLauncher.settle(800);
        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        // The app must refuse the second tap. The toast appears, and the store still holds a
        // single praise.
        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        assertEquals("您已经赞过该动态!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.dynamics.get(key).praises.size());

        activity.findViewById(R.id.fbtn_more_actions).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On the user's own dynamic, the popup's btn_report button is the delete action, as
        // MyDynamicTest confirms by its label.
        popup.getContentView().findViewById(R.id.btn_report).performClick();
        AppLauncher.settle(800);
        assertFalse(server.store.dynamics.containsKey(key));
        // The only dynamic sat at position 0, so exactly one event carrying 0 is expected. With
        // the list then empty, the pager finishes.
        assertEquals(List.of(0), subscriber.positions);
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(subscriber);
        server.stop();
    }

    /** Hears the DynamicDeletedEvent the pager posts for its lists. */
    public static class Deleted {
        /**
         * Records each reported position in the order the events arrive.
         */
        final List<Integer> positions = new ArrayList<>();

        /**
         * This EventBus finds handlers by the public method name onEvent and by its parameter
         * type. The name, the public access and the public static class must therefore stay as
         * they are.
         */
        public void onEvent(DynamicDeletedEvent event) {
            positions.add(event.getPosition());
        }
    }
}
