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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picks a picture through the change-image popup; the host answers as the gallery and crop screens would. */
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
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app, "picked.jpg", 800))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        copy(picture(app, "cropped.jpg", 600), new File(out.getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        AppLauncher.settle(2000);
        return new File(out.getPath());
    }

    static byte[] jpeg(int size) throws Exception {
        return Files.readAllBytes(picture(RuntimeEnvironment.getApplication(), "p" + size + ".jpg", size).toPath());
    }

    static File picture(Application app, String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
