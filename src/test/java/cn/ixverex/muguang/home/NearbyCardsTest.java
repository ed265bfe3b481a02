package cn.ixverex.muguang.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18/J20: pulling the handle down shows the nearby dynamics as cards over the camera; a card opens its detail card, where want-to toggles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device; the legacy mode's taller text pushes the heart off the card
public class NearbyCardsTest {

    @Test
    public void nearbyDynamicsShowAsCardsAndACardOpensItsDetails() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        String key = Feed.post(server, bob, "Near the tower", 39.9001, 116.4001, "北京", "Tower");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View handle = home.findViewById(R.id.handler_imageButton);
        long t = SystemClock.uptimeMillis();
        float[] ys = {0, 300, 600, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, action, 10, ys[i], 0));
        }
        AppLauncher.settle(700);
        assertEquals(0f, home.findViewById(R.id.main_content).getTranslationY(), 1f);
        Feed.locate(39.9, 116.4, "北京");
        AppLauncher.settle(2500);
        Feed.locate(39.95, 116.45, "北京");
        AppLauncher.settle(3000);
        ViewGroup cards = home.findViewById(R.id.message_card_container);
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        AppLauncher.settle(1000);
        assertEquals(1, server.store.dynamics.get(key).views);
        View card = Feed.find(home.findViewById(R.id.activity_main_root), View.class).stream()
                .filter(v -> v.getId() == R.id.tv_message_content && v.isShown()).findFirst().get();
        assertEquals("Near the tower", ((TextView) card).getText().toString());

        // J20 on the card: a tap on the heart wants to go, another not
        View heart = ((View) card.getParent()).findViewById(R.id.iv_fav_status);
        AppLauncher.press(heart, 50);
        AppLauncher.settle(500);
        assertTrue(server.store.dynamics.get(key).wants.containsKey(me));
        assertEquals("1想去", ((TextView) home.findViewById(R.id.tv_like_num)).getText().toString());
        AppLauncher.press(heart, 50);
        AppLauncher.settle(500);
        assertTrue(server.store.dynamics.get(key).wants.isEmpty());
        assertEquals("想去", ((TextView) home.findViewById(R.id.tv_like_num)).getText().toString());
        server.stop();
    }
}
