/*
 * Builds the test home page as Ann, who follows Bo, and checks that Bo's dynamic appears in the
 * feeds hosted by its ViewPager. It then checks that tapping the friends label moves the pager and
 * enlarges that label.
 */
package cn.ixverex.muguang.legacy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.TestHomePageActivity;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The test home page hosts the recommend, friends and city feeds; a label tap switches the page. */
@RunWith(RobolectricTestRunner.class)
public class TestHomePageTest {

    @Test
    public void showsTheFeedsAndSwitchesByLabel() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String bo = SignIn.weibo(server, "Bo");
        Legacy.publish("river view", 39.9, 116.4, "Houhai");
        String ann = SignIn.weibo(server, "Ann");
        // The follow is written straight into the store, and computeIfAbsent creates Ann's map on
        // first use.
        server.store.follows.computeIfAbsent(ann, k -> new LinkedHashMap<>()).put(bo, server.store.now());
        TestHomePageActivity activity = Robolectric.buildActivity(TestHomePageActivity.class).setup().get();
        AppLauncher.settle(2000);
        // The recommend and the friends feeds both show Bo's dynamic.
        assertEquals(2, count(activity.findViewById(R.id.view_pager), "river view"));
        activity.findViewById(R.id.tv_friends_label).performClick();
        AppLauncher.settle(1500);
        // Page index 1 is the friends feed.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // getTextSize is in pixels, and dividing by scaledDensity gives sp; for example, 36 px at
        // a scaledDensity of 2 gives 18.
        assertEquals(18f, ((TextView) activity.findViewById(R.id.tv_friends_label)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        server.stop();
    }

    /**
     * Counts, depth first, the TextViews under v whose text equals text exactly. A matching
     * TextView adds 1, and every ViewGroup adds the counts of all its children.
     */
    static int count(View v, String text) {
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        return n;
    }
}
