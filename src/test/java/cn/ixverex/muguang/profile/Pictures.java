/*
 * Gets a picture into the app the way a user would, through the change-image popup. Choosing the
 * gallery option records a pick intent. The test answers it with a generated 800 px JPEG, which
 * makes the app ask for a crop. The cropping library's own CropImageActivity is then built from
 * that crop intent and confirmed, and its result is handed back to the app's activity. The crop's
 * EXTRA_OUTPUT names the file the app receives, which callers compare with what the server stored.
 */
package cn.ixverex.muguang.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MGApplication;
import cn.ixverex.muguang.R;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Picks a picture through the change-image popup; the host answers as the gallery would, the library's crop screen crops. */
final class Pictures {
    private Pictures() {
    }

    /** Clicks the image, then the popup's gallery option; returns the cropped file the app got back. */
    static File choose(Activity my, View image) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has its storage mounted, so the app's start made its image folder there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((MGApplication) app).getImageCacheDir();
        image.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_image).performClick();
        ShadowActivity shadow = shadowOf(my);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick must be an ACTION_GET_CONTENT request. It is answered with a file URI to a
        // fresh 800 by 800 JPEG in the cache dir.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app, "picked.jpg", 800))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The library's crop screen, as the app's manifest declares it, crops and answers.
        assertNotNull(app.getPackageManager().resolveActivity(crop.intent, 0));
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        AppLauncher.settle(500);
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        AppLauncher.settle(1000);
        // The cropper's result code and intent go back to the app's activity against the crop
        // request. Settling then lets the upload run.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppLauncher.settle(2000);
        return new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /**
     * The file name depends only on size, so repeated calls with the same size overwrite one file
     * and return its bytes.
     */
    static byte[] jpeg(int size) throws Exception {
        return Files.readAllBytes(picture(RuntimeEnvironment.getApplication(), "p" + size + ".jpg", size).toPath());
    }

    /**
     * Draws a square bitmap of one solid colour and writes it as a JPEG at quality 90 into the
     * cache dir, replacing any file with that name.
     */
    static File picture(Application app, String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
