/*
 * Checks that the recommend tab renders the server's dynamics with author, place and picture, and
 * that the want-to control updates both the row and the store. Two dynamics are posted and only
 * the first is passed to server.recommend, yet both rows are expected. The test then toggles
 * want-to on the first row, marks the second, and looks for the other user's name among the list's
 * text views.
 */
package cn.ixverex.muguang.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.dynamic.RecommendFragment;
import cn.ixverex.muguang.server.BackendStandIn;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recommend tab lists the recommended dynamics newest first with their authors and pictures. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void recommendTabListsDynamicsWithAuthorsAndPictures() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        String first = Feed.post(server, bob, "Lunch at the lake", 39.9, 116.4, "北京", "Lake Cafe");
        String second = Feed.post(server, bob, "Evening walk", 39.91, 116.41, "北京", "");
        // Only the first is marked as recommended, and the assertions below expect it at row 0
        // even though the second was posted after it.
        server.recommend(first);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(1500);
        ListView list = Feed.list(home, RecommendFragment.class);
        List<View> rows = Feed.rows(list);
        assertEquals(2, rows.size());
        assertEquals("Lunch at the lake", Feed.text(rows.get(0), R.id.tv_body));
        assertEquals("Lake Cafe", Feed.text(rows.get(0), R.id.tv_position));
        assertTrue(Feed.text(rows.get(0), R.id.tv_nick_name).endsWith("Bob"));
        assertEquals("Evening walk", Feed.text(rows.get(1), R.id.tv_body));
        // The image loader's URI for the row's ImageView must start with the dynamic's stored url
        // plus an underscore, so only the part after the underscore may vary.
        ImageView picture = rows.get(0).findViewById(R.id.iv_dynamic_image);
        String url = server.dynamics().stream().filter(d -> d.key.equals(first)).findFirst().get().url;
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(picture).startsWith(url + "_"));
        // From the list: want to go, then not
        rows.get(0).findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(500);
        assertTrue(server.store.dynamics.get(first).wants.containsKey(me));
        // With one mark the label reads 1想去, and with none it reads the bare 想去.
        assertEquals("1想去", Feed.text(rows.get(0), R.id.tv_favour_num));
        rows.get(0).findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(500);
        assertTrue(server.store.dynamics.get(first).wants.isEmpty());
        assertEquals("想去", Feed.text(rows.get(0), R.id.tv_favour_num));
        // without a shop the mark stays on the phone
        rows.get(1).findViewById(R.id.ll_favour).performClick();
        AppLauncher.settle(500);
        // The second dynamic was posted with an empty place, so its count rises on the row while
        // the store's wants stay empty.
        assertEquals("1想去", Feed.text(rows.get(1), R.id.tv_favour_num));
        assertTrue(server.store.dynamics.get(second).wants.isEmpty());
        // the star strip shows the other user
        assertTrue(Feed.find(list, android.widget.TextView.class).stream().anyMatch(t -> "Bob".contentEquals(t.getText())));
        server.stop();
    }
}
