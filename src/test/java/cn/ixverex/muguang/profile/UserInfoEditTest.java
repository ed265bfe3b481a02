/*
 * Walks one signed-in user through editing the profile. The nickname and signature are each saved
 * through EditUserInfoActivity by edit, the sex through a popup and the avatar through
 * Pictures.choose. After the changes the test checks that the server's stored user,
 * UserPreferences and the MyInfoActivity screen still open underneath all agree.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.EditUserInfoActivity;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {

    @Test
    public void editNicknameSignatureSexAndAvatar() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Application app = RuntimeEnvironment.getApplication();
        MyInfoActivity.start(app);
        Activity my = AppLauncher.follow(null);
        my.findViewById(R.id.tv_edit_info).performClick();
        Activity info = AppLauncher.follow(my);
        edit(info, R.id.rl_nick_name, "Annie");
        edit(info, R.id.rl_signature, "Sunny days");
        info.findViewById(R.id.rl_sex).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_female).performClick();
        // Choosing female saves at once. settle lets that request finish before the stored user is
        // read.
        AppLauncher.settle(800);
        Store.User stored = server.user(me);
        assertEquals("Annie", stored.nickname);
        assertEquals("Sunny days", stored.sign);
        // Female is stored as -1 both on the server and, below, in the preferences.
        assertEquals(-1, stored.sex);
        assertEquals("Annie", UserPreferences.getInstance(app).getNickName());
        assertEquals(-1, UserPreferences.getInstance(app).getSex());
        // The profile screen below took the news from ProfileUpdateEvent.
        PullToZoomRecyclerViewEx profile = my.findViewById(R.id.my_profile_recyclerview);
        assertEquals("Annie", ((TextView) profile.getZoomView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Sunny days", ((TextView) profile.getZoomView().findViewById(R.id.tv_signature)).getText().toString());
        assertEquals(my.getString(R.string.sex_female_str), ((TextView) profile.getZoomView().findViewById(R.id.gender_imageView)).getText());

        // A crop wider than 400 px is scaled to 400x400 before the upload.
        Pictures.choose(info, info.findViewById(R.id.rl_avator));
        String head = server.user(me).headUrl;
        assertTrue(head, head.startsWith(server.fileUrl("head/" + me + "/")));
        // The upload's key in the files map is headUrl with the fileUrl("") prefix cut off, which
        // leaves a key starting with head/<userId>/.
        byte[] upload = server.store.files.get(head.substring(server.fileUrl("").length()));
        Bitmap picture = BitmapFactory.decodeByteArray(upload, 0, upload.length);
        assertEquals(400, picture.getWidth());
        assertEquals(400, picture.getHeight());
        assertEquals(head, UserPreferences.getInstance(app).getAvator());
        server.stop();
    }

    /** Opens the edit screen from the row, types the text and saves it. */
    static void edit(Activity info, int row, String text) throws Exception {
        info.findViewById(row).performClick();
        // Robolectric records the started activity but doesn't run it, so the test builds it from
        // that recorded intent. getNextStartedActivityForResult also removes the intent, so the
        // next call to edit sees only its own.
        Activity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_input)).setText(text);
        edit.findViewById(R.id.tv_right).performClick();
        AppLauncher.settle(800);
    }
}
