package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** J28: a brand and price tag saved on the tag screen is placed on the picture, kept in the history, and can be removed. */
@RunWith(RobolectricTestRunner.class)
public class TagEditTest {

    @Test
    public void aSavedTagIsPlacedOnThePictureAndRemembered() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        Publishing.addTag(camera, R.id.ll_action_lable, "Latte", "28.5");

        ViewGroup tags = camera.findViewById(R.id.tag_layout);
        assertEquals(1, tags.getChildCount());
        assertEquals("Latte", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_first_text)).getText().toString());
        assertEquals("28.5", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_second_text)).getText().toString());
        assertEquals("Latte,", camera.getSharedPreferences("taghistory", Context.MODE_PRIVATE).getString("taghistory", ""));

        camera.findViewById(R.id.tag_layout).performClick();
        Activity again = AppLauncher.follow(camera);
        ListView history = again.findViewById(R.id.lv_tags);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Latte", history.getAdapter().getItem(0));
        server.stop();
    }

    @Test
    public void tappingTheFirstOfTwoTagsOffersToDeleteThatTag() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        Publishing.addTag(camera, R.id.ll_action_lable, "Latte", "28.5");
        Publishing.addTag(camera, R.id.tag_layout, "Mocha", "");
        ViewGroup tags = camera.findViewById(R.id.tag_layout);
        View first = tags.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除标签\"Latte\"吗?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, tags.getChildCount());
        assertEquals("Mocha", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_text)).getText().toString());
        server.stop();
    }
}
