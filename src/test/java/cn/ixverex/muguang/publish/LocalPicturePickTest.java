/*
 * Tests picking a photo from the device's albums instead of taking one. A blue JPEG is written to
 * shared storage and registered through the content resolver. The picker is opened from the camera
 * screen, and the picked photo's result is handed back to the camera activity. A tag and a nearby
 * business are then added and the dynamic is sent. Finally the stored upload is decoded to confirm
 * that it came from the blue photo and not from the camera.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture from the device's albums is picked, cropped and published with a tag and a place. */
@RunWith(RobolectricTestRunner.class)
public class LocalPicturePickTest {

    @Test
    public void aPickedPictureIsCroppedAndPublished() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        server.addBusiness("Beach Bar", 22.28, 114.16, "香港");
        TakePicture2Activity camera = Publishing.openCamera(server);
        // The device holds one photo in its Holiday album.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holiday/beach.jpg");
        photo.getParentFile().mkdirs();
        // The photo is one solid colour, so any pixel of any crop of it is blue.
        Bitmap beach = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            beach.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The resolver passes the insert to the registered media store provider. The provider
        // fills the bucket columns from the photo's Holiday folder.
        camera.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The device's shared storage ignores case, so the app's MuGuang folder made at start is also its Muguang folder.
        new File(Environment.getExternalStorageDirectory(), "Muguang").mkdirs();

        camera.findViewById(R.id.pick_up_image_file_imageButton).performClick();
        Activity pick = AppLauncher.follow(camera);
        AppLauncher.settle(1000);
        ListView albums = (ListView) ((android.view.ViewGroup) pick.findViewById(R.id.image_list_viewpager)).getChildAt(0);
        assertEquals(2, albums.getAdapter().getCount());
        GridView grid = (GridView) ((android.view.ViewGroup) pick.findViewById(R.id.image_list_viewpager)).getChildAt(1);
        // The click goes to the item whose index equals the column count, the first cell of the
        // grid's second row.
        int first = grid.getNumColumns();
        grid.performItemClick(grid.getChildAt(first), first, 0);
        AppLauncher.settle(1000);
        pick.findViewById(R.id.ok_button).performClick();
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Robolectric doesn't deliver activity results itself. The picker's result intent is
        // handed to the camera activity along with the request it started, and peek leaves that
        // request recorded.
        shadowOf(camera).receiveResult(shadowOf(camera).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        AppLauncher.settle(1000);
        Publishing.addTag(camera, R.id.ll_action_lable, "Coconut", "");
        camera.findViewById(R.id.ll_business_location_bar).performClick();
        ListView places = AppLauncher.follow(camera).findViewById(R.id.lv_bussiness);
        Publishing.locate(22.28, 114.16);
        // until polls until the places list shows rows, which happens after the simulated fix
        // reaches the screen.
        Publishing.until(() -> places.getChildCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppLauncher.settle(200);
        AppLauncher.press(camera.findViewById(R.id.next_action_button), 50);
        AppLauncher.settle(500);
        Publishing.send(AppLauncher.follow(camera), "Holiday memories", () -> server.dynamics().size() > 0);

        Store.Dynamic dynamic = server.dynamics().iterator().next();
        assertEquals("Holiday memories", dynamic.content);
        assertEquals("Beach Bar", dynamic.poiName);
        assertEquals(22.28, dynamic.latitude, 1e-9);
        assertTrue(dynamic.tagJson.contains("\"brand\":\"Coconut\""));
        // The stored bytes are decoded with ImageIO on the host JVM rather than through Android's
        // BitmapFactory.
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(server.store.files.get(dynamic.skey)));
        int rgb = image.getRGB(375, 375);
        // getRGB returns packed ARGB. The low byte is blue and bits 16 to 23 are red, so blue
        // above 200 and red below 50 means the blue photo.
        assertTrue("the blue beach photo, not a camera picture", (rgb & 0xFF) > 200 && (rgb >> 16 & 0xFF) < 50);
        server.stop();
    }
}
