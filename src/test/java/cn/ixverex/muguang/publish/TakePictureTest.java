package cn.ixverex.muguang.publish;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: create opens the camera; a capture shows the still with the filter strip; next saves a 750x750 JPEG. */
@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {

    @Test
    public void aCaptureIsFilteredAndSavedThenThePlaceIsAskedFor() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TakePicture2Activity camera = Publishing.openCamera(server);
        camera.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(500);
        View still = ((ViewGroup) camera.findViewById(R.id.camera_area_frameLayout)).getChildAt(1);
        assertTrue(still instanceof TuSdkGPUImageView);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_action_panel).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.tuCameraView).getVisibility());

        View leica = camera.findViewById(R.id.filter3_button);
        leica.performClick();
        AppLauncher.settle(300);
        assertTrue(((View) leica.getParent()).isSelected());
        assertEquals(2, ((AbstractWheel) camera.findViewById(R.id.ampm)).getCurrentItem());

        camera.findViewById(R.id.next_action_button).performClick();
        AppLauncher.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NearbyBusinessesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("toMessageSend", false));
        BufferedImage saved = ImageIO.read(new File(next.getStringExtra("imageFilePath")));
        assertEquals(750, saved.getWidth());
        assertEquals(750, saved.getHeight());
        server.stop();
    }
}
