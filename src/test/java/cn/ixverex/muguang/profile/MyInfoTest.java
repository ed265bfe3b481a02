/*
 * Checks Anna's own profile screen, opened through MyInfoActivity.start with the application as
 * context. Bob follows Anna through the API first, so her fans label reads one. She also gets 25
 * dynamics, enough for the grid to need a second page. The test reads the header, scrolls the grid
 * to load the rest, and then changes avatar and cover through Pictures.choose. Each upload must
 * match the cropped file byte for byte on the server and be saved in UserPreferences.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    @Test
    public void profileGridPagingAndNewAvatar() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Peer bob = new Peer(server, "Bob");
        String me = SignIn.weibo(server, "Anna");
        bob.call("relation/addattention", "targetUserId", me);
        Seed.dynamics(server, me, 25);
        Application app = RuntimeEnvironment.getApplication();
        MyInfoActivity.start(app);
        Activity my = AppLauncher.follow(null);
        AppLauncher.settle(500);
        assertEquals("Anna", ((TextView) my.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("粉丝(1)", ((TextView) my.findViewById(R.id.tv_fans)).getText().toString());
        PullToZoomRecyclerViewEx profile = my.findViewById(R.id.my_profile_recyclerview);
        RecyclerView grid = profile.getRecyclerView();
        // One header item plus the first page of 20 dynamics.
        assertEquals(1 + 20, grid.getAdapter().getItemCount());
        // Scrolling far past the end makes the grid ask for the next page. That page brings the
        // remaining 5, so the count becomes 1 + 25.
        grid.scrollBy(0, 100000);
        AppLauncher.settle(800);
        assertEquals(1 + 25, grid.getAdapter().getItemCount());

        // Avatar, then cover -> change-image popup -> gallery; the host answers as the picker and crop screens would.
        File avatar = Pictures.choose(my, profile.getZoomView().findViewById(R.id.iv_avator));
        String head = server.user(me).headUrl;
        assertTrue(head, head.startsWith(server.baseUrl() + "files/head/" + me + "/"));
        // On this screen the scaled crop is narrower than 400 px, so the crop file itself is uploaded.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), server.store.files.get(head.substring(server.fileUrl("").length())));
        assertEquals(head, UserPreferences.getInstance(app).getAvator());
        File cover = Pictures.choose(my, profile.getZoomView().findViewById(R.id.imageViewBlur));
        String wall = server.user(me).featureWall;
        // The cover is uploaded unchanged from the crop, just as the avatar is, and saved as the
        // feature wall.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), server.store.files.get(wall.substring(server.fileUrl("").length())));
        assertEquals(wall, UserPreferences.getInstance(app).getFeatureWall());
        server.stop();
    }
}
