/*
 * Runs the camera from create to the next step. A swipe over the live view turns the filter wheel,
 * and a capture shows the still as a TuSdkGPUImageView with that filter. The filter strip then
 * picks another filter for the still, and next starts NearbyBusinessesActivity with the saved
 * picture. The test reads the saved file from disk to check its size and the filter code written
 * into its EXIF data. Retake then brings back the live view.
 */
package cn.ixverex.muguang.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.NearbyBusinessesActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.server.BackendStandIn;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.gpuimage.extend.TuSdkGPUImageView;
import org.lasque.tusdk.core.utils.hardware.TuSdkCamera;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create opens the camera; a swipe picks a filter; a capture shows the filtered still, whose filter strip picks
 * another; next saves a 750x750 JPEG. A phone's screen leaves the strip room below the square picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TakePictureTest {

    @Test
    public void aCaptureIsFilteredAndSavedThenThePlaceIsAskedFor() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = Publishing.openCamera(server);
        // A fast swipe to the left over the live picture turns the wheel to the next filter.
        Publishing.touch(camera, 250, 100, 50, 100, 50);
        View brilliant = camera.findViewById(R.id.filter2_button);
        // The selection shows on the parent of the filter button, not on the button.
        assertTrue(((View) brilliant.getParent()).isSelected());
        assertEquals(1, ((AbstractWheel) camera.findViewById(R.id.ampm)).getCurrentItem());
        // Reads the activity's private camera field by reflection to get the live filter code.
        assertEquals("Brilliant", ((TuSdkCamera) ReflectionHelpers.getField(camera, "camera")).getFilterCode());

        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        // Child 1 of the camera frame is the still shown after the capture.
        View still = ((ViewGroup) camera.findViewById(R.id.camera_area_frameLayout)).getChildAt(1);
        assertTrue(still instanceof TuSdkGPUImageView);
        // The still still holds a bitmap that has not been recycled.
        assertFalse(((BitmapDrawable) ((ImageView) still).getDrawable()).getBitmap().isRecycled());
        assertEquals("Brilliant", ((TuSdkGPUImageView) still).getFilter().getCode());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_action_panel).getVisibility());
        // The live view is hidden while the still is shown.
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.tuCameraView).getVisibility());
        // Opens the filter strip.
        AppLauncher.press(camera.findViewById(R.id.ll_action_filter), 50);
        AppLauncher.settle(1000);
        // The legacy graphics mode draws no frames: one drawn frame ends the strip's scroll to the swiped filter.
        camera.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        AppLauncher.press(camera.findViewById(R.id.filter3_button), 50);
        assertEquals("Leica", ((TuSdkGPUImageView) still).getFilter().getCode());

        // Next starts NearbyBusinessesActivity with toMessageSend set and the path of the saved
        // file.
        AppLauncher.press(camera.findViewById(R.id.next_action_button), 50);
        AppLauncher.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NearbyBusinessesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("toMessageSend", false));
        // The JPEG is read back with ImageIO on the test JVM.
        BufferedImage saved = ImageIO.read(new File(next.getStringExtra("imageFilePath")));
        assertEquals(750, saved.getWidth());
        assertEquals(750, saved.getHeight());
        // The code of the chosen filter is written as the EXIF image description.
        assertEquals("Leica", new ExifInterface(next.getStringExtra("imageFilePath")).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));

        // Retake shows the live view again.
        AppLauncher.press(camera.findViewById(R.id.recamera_button), 50);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tuCameraView).getVisibility());
        server.stop();
    }
}
