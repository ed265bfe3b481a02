/*
 * Checks tags on a captured picture. A tag saved on the tag screen is drawn in tag_layout and
 * recorded in the taghistory preference. A tap elsewhere on the picture reopens the tag screen,
 * which lists that history. twoTags builds a capture with a priced tag from the action panel and a
 * second, unpriced tag added by tapping the picture. The tests use it to check dragging,
 * long-press delete, and dropping the tags when going back to retake.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import static org.junit.Assert.assertSame;

/** A brand and price tag saved on the tag screen is placed on the picture, kept in the history, dragged, and removed. */
@RunWith(RobolectricTestRunner.class)
public class TagEditTest {

    @Test
    public void aSavedTagIsPlacedOnThePictureAndRemembered() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = Publishing.openCamera(server);
        // The picture is captured before tagging, and the settle lets the still appear.
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        Publishing.addTag(camera, R.id.ll_action_lable, "Latte", "28.5");

        // Tags are the children of tag_layout, in the order they were added.
        ViewGroup tags = camera.findViewById(R.id.tag_layout);
        assertEquals(1, tags.getChildCount());
        assertEquals("Latte", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_first_text)).getText().toString());
        assertEquals("28.5", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_second_text)).getText().toString());
        // The history string ends every name with a comma.
        assertEquals("Latte,", camera.getSharedPreferences("taghistory", Context.MODE_PRIVATE).getString("taghistory", ""));

        // A tap on the picture, away from the tag, opens the tag screen again.
        Publishing.touch(camera, 20, 60, 20, 60, 50);
        Activity again = AppLauncher.follow(camera);
        ListView history = again.findViewById(R.id.lv_tags);
        // The reopened screen lists the one name in the history.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Latte", history.getAdapter().getItem(0));
        server.stop();
    }

    /** A capture with a brand and price tag placed from the tag tab, then a second tag placed on the picture. */
    private static TakePicture2Activity twoTags(BackendStandIn server) throws Exception {
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        Publishing.addTag(camera, R.id.ll_action_lable, "Latte", "28.5");
        // The second tag comes from a tap on the picture and has an empty price.
        Publishing.addTag(camera, R.id.tag_layout, "Mocha", "");
        return camera;
    }

    @Test
    public void aTagIsDraggedOffAnotherThatALongPressOffersToDelete() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = twoTags(server);
        ViewGroup tags = camera.findViewById(R.id.tag_layout);
        // Child 1 is Mocha, the tag added second.
        View second = tags.getChildAt(1);
        int[] at = new int[2];
        // The touch helper uses window coordinates, so the tag's position is read in the window.
        second.getLocationInWindow(at);
        int left = second.getLeft();
        // The second tag lies over the first: a finger drags it 40 px to the left, and a quick tap deletes nothing.
        Publishing.touch(camera, at[0] + 10, at[1] + 10, at[0] - 30, at[1] + 10, 50);
        assertEquals(left - 40, second.getLeft());
        // The latest dialog is noted before the tap; finding the same one after the tap shows that
        // the tap opened none.
        Dialog home = ShadowDialog.getLatestDialog();
        AppLauncher.press(second, 50);
        assertSame(home, ShadowDialog.getLatestDialog());
        // A long press on the first tag, now uncovered, offers to delete it.
        Publishing.touch(camera, at[0] + 30, at[1] + 20, at[0] + 30, at[1] + 20, 700);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除标签\"Latte\"吗?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, tags.getChildCount());
        // The remaining tag, saved without a price, shows its name in tag_text.
        assertEquals("Mocha", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_text)).getText().toString());
        server.stop();
    }

    @Test
    public void goingBackToRetakeThePictureDropsBothTags() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = twoTags(server);
        // Going back from the still removes every tag.
        camera.onBackPressed();
        assertEquals(0, ((ViewGroup) camera.findViewById(R.id.tag_layout)).getChildCount());
        server.stop();
    }
}
