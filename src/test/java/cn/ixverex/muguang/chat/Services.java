/*
 * Keeps the app's IntentServices working in tests by polling Robolectric's record of started
 * services. settle alternates three things: a 50 ms slice of main-looper time, a pass of
 * runStarted, and 50 ms of real sleep, so background network threads also get wall time.
 * runStarted keeps one instance per service class in RUNNING and clears the map when the
 * Application changes between tests.
 */
package cn.ixverex.muguang.chat;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import cn.ixverex.muguang.service.DBIntentService;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for services: Robolectric records startService calls but runs no service, so this runs
 * each started IntentService's onHandleIntent in turn, as Android's worker thread would, while the main
 * looper and the network answers move on.
 */
public final class Services {
    private static Application owner;
    /**
     * One created service per class, reused for every later intent of that class.
     */
    private static final Map<Class<?>, IntentService> RUNNING = new HashMap<>();

    private Services() {
    }

    /** Runs the main looper and the started services for about ms milliseconds of clock and wall time. */
    public static void settle(long ms) throws Exception {
        // Each pass covers 50 ms. For example, 1000 gives 20 passes: about 1 s of looper time plus
        // 1 s of sleep. An ms of 0 skips the loop, and any ms from 1 to 50 runs one pass.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStarted();
            Thread.sleep(50);
        }
        // A final idle runs whatever the last pass posted, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs every service intent started so far (and those they start); returns how many ran. */
    public static int runStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A different Application means a new test, so services built for the old one are dropped
        // and the media info provider is set again.
        if (owner != app) {
            owner = app;
            RUNNING.clear();
            // The device plays the app's notification sounds (Robolectric's MediaPlayer knows no media by itself).
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        int n = 0;
        // Services started while an intent is handled are recorded too, so this loop drains them
        // in the same call; n counts every intent handled.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; n++) {
            Class<? extends IntentService> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            IntentService service = RUNNING.get(cls);
            if (service == null) {
                service = Robolectric.buildIntentService(cls).create().get();
                if (service instanceof DBIntentService) {
                    service.onStartCommand(new Intent(), 0, 0); // opens the database, as the first start does
                }
                RUNNING.put(cls, service);
            }
            // onHandleIntent is protected, so it is invoked by reflection on the IntentService
            // declaration, which dispatches to the subclass's override.
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
            // Idling after each intent lets main-thread work it posted run before the next intent
            // is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return n;
    }
}
