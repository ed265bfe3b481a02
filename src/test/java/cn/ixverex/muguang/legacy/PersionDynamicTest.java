/*
 * Covers the pager for another user's dynamics, opened as Ann on Bo's list. The intent comes from
 * Legacy.pagerIntent plus the author's UserInfoBean, taken from the listed dynamic. The test then
 * checks the shown dynamic, one counted view, a stored praise, a stored report with its reason,
 * and the quick-chat intent carrying Bo.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.PersionDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's dynamics pager (61); praise (31), report (52) and say-hi opens the quick chat with them. */
@RunWith(RobolectricTestRunner.class)
public class PersionDynamicTest {

    @Test
    public void showsTheirDynamicThenPraisesReportsAndSaysHi() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        String key = Legacy.publish("tea at noon", 39.9, 116.4, "Houhai");
        // Ann signs in after Bo publishes, so the viewer is not the author and the popup offers
        // reporting instead of delete.
        String ann = SignIn.weibo(server, "Ann");
        ArrayList<DynamicListBean> list = Legacy.dynamicsOf(bo);
        // The author's info is taken from the listed dynamic itself, so it matches what the server
        // returned for Bo.
        UserInfoBean user = list.get(0).getUser();
        Intent intent = Legacy.pagerIntent(PersionDynamicActivity.class, list, 0).putExtra("userInfo", user);
        PersionDynamicActivity activity;
        synchronized (server.store) {
            activity = Robolectric.buildActivity(PersionDynamicActivity.class, intent).setup().get();
            AppLauncher.settle(100);
        }
        AppLauncher.settle(1000);
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tv_dynamic_user_nickname)).getText().toString());
        assertEquals("Houhai", ((TextView) activity.findViewById(R.id.tv_dynamic_location)).getText().toString());
        assertEquals(1, server.store.dynamics.get(key).views);

        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.dynamics.get(key).praises.containsKey(ann));

        activity.findViewById(R.id.fbtn_more_actions).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This is the same button id that acts as delete in MyDynamicTest; here it carries the
        // reporting label.
        assertEquals("举报", ((TextView) share.getContentView().findViewById(R.id.btn_report)).getText().toString());
        // Tapping report opens a second popup with the reasons. getLatestPopupWindow then returns
        // that second popup, and its second reason is chosen.
        share.getContentView().findViewById(R.id.btn_report).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_report_reson_two).performClick();
        AppLauncher.settle(800);
        // The first stored report must name this dynamic and carry the text of report_reson_two as
        // its reason.
        assertEquals(key, server.store.reports.get(0).get("dynamicKey"));
        assertEquals(activity.getString(R.string.report_reson_two), server.store.reports.get(0).get("reason"));

        activity.findViewById(R.id.ll_say_hi).performClick();
        // say-hi starts FastChatActivity, with the author's UserInfoBean under the UserInfo extra.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bo, ((UserInfoBean) chat.getSerializableExtra("UserInfo")).getUserId());
        server.stop();
    }
}
