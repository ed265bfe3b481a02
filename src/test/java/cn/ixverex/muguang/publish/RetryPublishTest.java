/*
 * Publishes twice while the server is down and checks that each failure leaves a re-publish bar on
 * home. It then starts a server on the same port with the same users and tokens, discards one
 * draft and retries the other. Only the retried text should reach the server, and a new home
 * should show no drafts. bars finds the bars as the children of fl_container_body that are tagged
 * with a PublishDynamicBean.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Publishes made while the server is down stay as drafts; home offers them to discard or to publish again. */
@RunWith(RobolectricTestRunner.class)
public class RetryPublishTest {

    @Test
    public void failedPublishesAreKeptThenOneIsDiscardedAndOneRetriedOnceTheServerIsBack() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "anna");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home settles while the server is up; the server then stops, so both sends fail.
        AppLauncher.settle(500);
        server.stop();
        // Each send waits until the bar count grows, so the second publish starts only after the
        // first failure shows.
        Publishing.send(Publishing.publishScreen(main, ""), "Offline coffee", () -> bars(main).size() == 1);
        Publishing.send(Publishing.publishScreen(main, ""), "Offline tea", () -> bars(main).size() == 2);
        List<View> bars = bars(main);
        assertEquals(2, bars.size());

        // The same port lets the app reach the new server. Copying the users and tokens keeps
        // anna's sign-in valid there.
        BackendStandIn back = BackendStandIn.start(server.port());
        back.store.users.putAll(server.store.users);
        back.store.tokens.putAll(server.store.tokens);
        // The test does not rely on the order of the bars; the tea bar is found by the content in
        // its tag.
        View tea = ((PublishDynamicBean) bars.get(0).getTag()).getContent().equals("Offline tea") ? bars.get(0) : bars.get(1);
        tea.findViewById(R.id.delete_re_publish_dynamic_button).performClick();
        // indexOf(tea) ^ 1 picks the other of the two bars (0 gives 1, 1 gives 0). The list was
        // taken before the delete, so both indices are still in it.
        bars.get(bars.indexOf(tea) ^ 1).findViewById(R.id.re_publish_dynamic_button).performClick();
        // Waits up to 10 s for the retried dynamic to arrive.
        Publishing.until(() -> back.dynamics().size() > 0);
        assertEquals(1, back.dynamics().size());
        assertEquals("Offline coffee", back.dynamics().iterator().next().content);
        // A new home builds its bars again from the stored drafts.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Services.settle(500);
        assertEquals("no drafts are left", 0, bars(home).size());
        back.stop();
    }

    /** The re-publish bars on the home screen. */
    static List<View> bars(Activity main) {
        List<View> bars = new ArrayList<>();
        ViewGroup body = main.findViewById(R.id.fl_container_body);
        for (int i = 0; i < body.getChildCount(); i++) {
            // Only children tagged with a PublishDynamicBean count as bars.
            if (body.getChildAt(i).getTag() instanceof PublishDynamicBean) {
                bars.add(body.getChildAt(i));
            }
        }
        return bars;
    }
}
