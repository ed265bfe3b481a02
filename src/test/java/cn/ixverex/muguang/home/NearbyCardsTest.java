/*
 * Exercises the nearby cards shown over the camera page. showCards reveals that page with a
 * synthetic drag on the handle, then reports two location fixes so the app loads nearby dynamics
 * into message_card_container. The first test opens a card and toggles its want-to heart while
 * checking the server's store. The second seeds eighteen posts and swipes up in a column no card
 * covers, expecting a disjoint next set compared through the distance labels. Every gesture is
 * built by swipe from four events, and AppLauncher.settle waits between steps.
 */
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

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pulling the handle down shows the nearby dynamics as cards over the camera; swiping up over them brings the
 * next (older) ones; a card opens its detail card, where want-to toggles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device; the legacy mode's taller text pushes the heart off the card
public class NearbyCardsTest {

    /** Pulls the handle down over the camera page and reports two fixes 7 km apart, which load the nearby cards. */
    private static MainActivity showCards() throws Exception {
        // An orientation sensor is registered on the shadow SensorManager before the activity is
        // built, so that it is present when the activity is created.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drags the handle at x 10 from y 0 to 900. After the settle, main_content's translationY
        // must be 0 within 1 px.
        swipe(home.findViewById(R.id.handler_imageButton), 10, 0, 900);
        AppLauncher.settle(700);
        assertEquals(0f, home.findViewById(R.id.main_content).getTranslationY(), 1f);
        // This fix and the next lie about 0.05 degrees apart in each axis. Each gets its own wait
        // so the first is handled before the second arrives.
        Feed.locate(39.9, 116.4, "北京");
        AppLauncher.settle(2500);
        Feed.locate(39.95, 116.45, "北京");
        AppLauncher.settle(3000);
        return home;
    }

    /**
     * Sends DOWN, two MOVEs and UP 40 ms apart, all with down time t and the same x, while y steps
     * a third of the way each time. For 0 to 900 that gives 0, 300, 600 and 900.
     */
    private static void swipe(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, action, x, fromY + (toY - fromY) * i / 3, 0));
        }
    }

    /** The distances shown on the cards, one per dynamic here. */
    private static Set<String> distances(ViewGroup cards) {
        // A set, so two cards with the same label count once. Every card must have a
        // distance_textview, or the cast and getText fail.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            shown.add(((TextView) cards.getChildAt(i).findViewById(R.id.distance_textview)).getText().toString());
        }
        return shown;
    }

    @Test
    public void nearbyDynamicsShowAsCardsAndACardOpensItsDetails() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String me = SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // Posted about 0.0001 degrees from the first fix, so it is the only card loaded.
        String key = Feed.post(server, bob, "Near the tower", 39.9001, 116.4001, "北京", "Tower");
        MainActivity home = showCards();
        ViewGroup cards = home.findViewById(R.id.message_card_container);
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        AppLauncher.settle(1000);
        // Opening the card must count exactly one view on the server's copy of the dynamic.
        assertEquals(1, server.store.dynamics.get(key).views);
        // The detail card's text is the first shown tv_message_content under the root; get()
        // throws if none is visible.
        View card = Feed.find(home.findViewById(R.id.activity_main_root), View.class).stream()
                .filter(v -> v.getId() == R.id.tv_message_content && v.isShown()).findFirst().get();
        assertEquals("Near the tower", ((TextView) card).getText().toString());

        // On the card: a tap on the heart wants to go, another not
        View heart = ((View) card.getParent()).findViewById(R.id.iv_fav_status);
        // Each press toggles: the first adds the user to wants and the counter reads 1想去, and the
        // second empties wants and the counter drops back to the bare label.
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

    @Test
    public void swipingUpOverTheCardsBringsTheNextCards() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        SignIn.weibo(server, "Anna");
        Peer bob = new Peer(server, "Bob");
        // Eighteen posts, more than one set of cards. Latitudes run from 39.9595 for i = 1 to
        // 39.95 + 0.171 = 40.121 for i = 18.
        for (int i = 1; i <= 18; i++) {
            // each newer dynamic 1 km farther out, all within the 20 km the app asks for
            Feed.post(server, bob, "Dynamic " + i, 39.95 + 0.0095 * i, 116.45, "北京", "");
        }
        MainActivity home = showCards();
        ViewGroup cards = home.findViewById(R.id.message_card_container);
        Set<String> first = distances(cards);
        // More than one distinct label shows that the first set holds several cards.
        assertTrue(first.size() > 1);
        // a line of the window that no card covers, so the swipe reaches the camera view under the cards
        int x = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // If column x crosses a card anywhere in the swipe's rows 100 to 400, x moves one
            // pixel right of that card. Setting i = -1 makes the loop's i++ restart the scan at
            // card 0, so the loop only ends when no card covers x.
            if (card.getLeft() <= x && x <= card.getRight() && card.getTop() <= 400 && card.getBottom() >= 100) {
                x = card.getRight() + 1;
                i = -1;
            }
        }
        // Sent to the decor view, swiping up from y 400 to 100 in that free column.
        swipe(home.getWindow().getDecorView(), x, 400, 100);
        AppLauncher.settle(3000);
        Set<String> next = distances(cards);
        assertFalse(next.isEmpty());
        // retainAll keeps only labels shown in both sets. An empty result means no card in the new
        // set repeats a distance from the first.
        next.retainAll(first);
        assertEquals(Collections.emptySet(), next);
        server.stop();
    }
}
