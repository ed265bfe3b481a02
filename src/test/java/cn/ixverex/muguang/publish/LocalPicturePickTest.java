package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J27: a picture from the device's albums is picked, cropped and published with a tag and a place. */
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
        Bitmap beach = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            beach.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        camera.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        camera.findViewById(R.id.pick_up_image_file_imageButton).performClick();
        Activity pick = AppLauncher.follow(camera);
        AppLauncher.settle(1000);
        System.out.println("PICK " + pick);
        ExploreTest.dump(pick.getWindow().getDecorView(), "");
        server.stop();
    }
}
