package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.FansListActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherInfoTest {

    @Test
    public void followBlacklistUnblockAndMessage() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        Peer bob = new Peer(server, "Bob");
        Seed.dynamics(server, bob.userId, 25);
        // The cover URL on Bob's record and the bytes stored under the same key must agree, or the
        // profile has no picture to download and blur.
        server.user(bob.userId).featureWall = server.fileUrl("featerwall/bob");
        server.store.files.put("featerwall/bob", Pictures.jpeg(300));
        String me = SignIn.weibo(server, "Anna");
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.setUserId(bob.userId);
        user.setNickname("Bob");
        OtherInfoActivity.start(app, user);
        Activity other = AppLauncher.follow(null);
        AppLauncher.settle(500);
        PullToZoomRecyclerViewEx profile = other.findViewById(R.id.other_profile_recyclerview);
        assertEquals("Bob", ((TextView) profile.getZoomView().findViewById(R.id.tv_user_name)).getText().toString());
        // The cover came from the stand-in and BlurImageTask laid its blurred copy over it.
        ImageView blur = profile.getZoomView().findViewById(R.id.imageViewBlur);
        // An image alpha of 200 shows that the blurred copy was laid over the cover.
        assertEquals(200, blur.getImageAlpha());
        RecyclerView grid = profile.getRecyclerView();
        // One header plus the first 20 of Bob's 25 dynamics; scrolling to the end loads the other
        // 5.
        assertEquals(1 + 20, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 100000);
        AppLauncher.settle(800);
        assertEquals(1 + 25, grid.getAdapter().getItemCount());
        // Returns to the top before clicking, so the header holding the avatar is laid out again.
        grid.scrollToPosition(0);
        AppLauncher.settle(100);
        // The avatar opens a preview of the picture; its back button closes it.
        profile.getZoomView().findViewById(R.id.iv_avator).performClick();
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        preview.getContentView().findViewById(R.id.btn_back_image).performClick();
        assertFalse(preview.isShowing());

        other.findViewById(R.id.iv_favour).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.follows(me, bob.userId));
        // After a follow, the button offers to cancel the follow.
        assertEquals(other.getString(R.string.favour_cancel_follow_str), ((TextView) other.findViewById(R.id.iv_favour)).getText());
        other.findViewById(R.id.tv_fans).performClick();
        // The fans list opened from Bob's profile must list exactly Anna, the follower just added.
        Activity fans = AppLauncher.follow(other);
        assertTrue(fans instanceof FansListActivity);
        assertEquals(List.of("Anna"), Views.texts(fans.findViewById(R.id.listView), R.id.tv_name));
        // Unfollow asks first; then follow again.
        other.findViewById(R.id.iv_favour).performClick();
        // Unfollowing goes through a confirmation popup; only its OK button sends the request.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        AppLauncher.settle(800);
        assertFalse(server.store.follows(me, bob.userId));
        assertEquals(other.getString(R.string.favour_dynamic_title), ((TextView) other.findViewById(R.id.iv_favour)).getText());
        other.findViewById(R.id.iv_favour).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.follows(me, bob.userId));

        other.findViewById(R.id.btn_setting).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_black_LinearLayout).performClick();
        // Adding to the blacklist also needs the confirmation in the second popup. The server then
        // drops Anna's follow of Bob as well, so the button goes back to the plain follow label.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.blacks(me, bob.userId));
        assertFalse(server.store.follows(me, bob.userId));
        assertEquals(other.getString(R.string.favour_dynamic_title), ((TextView) other.findViewById(R.id.iv_favour)).getText());
        other.findViewById(R.id.btn_setting).performClick();
        // The same popup entry now removes Bob from the blacklist, and no confirmation is clicked
        // here.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_black_LinearLayout).performClick();
        AppLauncher.settle(800);
        assertFalse(server.store.blacks(me, bob.userId));

        other.findViewById(R.id.ll_letter).performClick();
        // The letter button starts ChatActivity directly, since the app checks no message setting
        // for Bob here.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        server.stop();
    }
}
