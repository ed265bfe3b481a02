/*
 * startServer must run first, since it clears the app's static state and then points the fresh
 * UserPreferences at the BackendStandIn server. After that the helpers drive the app on
 * Robolectric's main looper: settle advances clock and wall time together, press and scrollToEnd
 * simulate input, follow replays the Activities the app asked to start, and show saves a
 * screenshot and prints the visible view tree.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command: Robolectric stands in for the device. It starts the backend
 * stand-in, points the app at it, starts the launcher Activity (or -Dactivity=class with optional
 * -Daction=...), follows the screens the app opens, writes target/screen-N.png and prints each view tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The app's process-wide singletons, cleared so that each run starts as a fresh process would. */
    static final String[][] SINGLETONS = {
        {"cn.ixverex.muguang.prefs.UserPreferences", "instance"}, {"cn.ixverex.muguang.api.NetworkClient", "instance"},
        {"cn.ixverex.muguang.api.DataParser", "instance"}, {"cn.ixverex.muguang.api.RemoteApi", "instance"},
        {"cn.ixverex.muguang.utils.NotificationHelper", "notificationManager"}, {"cn.ixverex.muguang.LoginActivity", "qqAuth"},
        {"cn.ixverex.muguang.utils.camera.CameraManager", "instance"}, {"de.greenrobot.event.EventBus", "defaultInstance"}};

    /** Starts the stand-in server and points the app's server setting at it. */
    public static BackendStandIn startServer() throws Exception {
        // Frames run only as settle() moves the clock, so endless animations can't hold the looper.
        ShadowChoreographer.setPaused(true);
        // Each listed static field is set to null by reflection, so the next lazy lookup builds a
        // new object, as CameraManager.getInstance does when its instance is null.
        for (String[] singleton : SINGLETONS) {
            java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        for (String size : new String[]{"screenWidth", "screenHeight"}) { // read anew from this test's screen
            org.robolectric.util.ReflectionHelpers.setStaticField(cn.ixverex.muguang.utils.AppUtils.class, size, 0);
        }
        cn.ixverex.muguang.utils.PageTracker.activeCount.set(0); // no screen in front yet
        cn.ixverex.muguang.utils.PageTracker.currentPage = "";
        // A device names its networks; Robolectric's stand-in networks have no type name.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        BackendStandIn server = BackendStandIn.start(0);
        // The URL is set after the reset above; done earlier, it would go to a UserPreferences
        // instance the reset discards.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setServerUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper for about ms milliseconds of clock and wall time, so network answers arrive. */
    public static void settle(long ms) throws InterruptedException {
        // Runs in 50 ms steps and rounds up, e.g. settle(120) runs three steps, 150 ms; idleFor
        // runs due main-thread tasks while Thread.sleep gives background threads real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** A finger on the middle of the view for about ms, through its window: the view on top there takes it. */
    public static void press(View view, long ms) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, which is what the root view's
        // dispatchTouchEvent expects.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(ms);
        // The up event reuses the down time so the two form one gesture; a hold longer than the
        // long-press timeout can become a long press instead of a click.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(50); // the click that the lifted finger posts
    }

    /** The list is scrolled to its last row and the framework reports it idle; then the app runs for ms. */
    public static void scrollToEnd(android.widget.ListView list, long ms) throws InterruptedException {
        // The list must be a PullRefreshListView or the cast below throws ClassCastException; the
        // idle state is reported by calling its onScrollStateChanged directly.
        list.setSelection(list.getCount() - 1);
        settle(100);
        ((cn.ixverex.muguang.component.PullRefreshListView) list).onScrollStateChanged(list,
                android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(ms);
    }

    /** Starts each Activity that the app asked for, in turn, and returns the last one. */
    public static Activity follow(Activity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // getNextStartedActivity pops started intents in order and returns null when none remain;
        // each new Activity may queue more, so the loop runs until the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without an explicit component, such as implicit ones, are skipped because no
            // class can be built from them.
            if (next.getComponent() == null) {
                continue;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the Activity through create, start and resume; the argument is returned
            // unchanged if nothing was started.
            activity = Robolectric.buildActivity(cls, next).setup().get();
            settle(500);
        }
        return activity;
    }

    @Test
    public void run() throws Exception {
        BackendStandIn server = startServer();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Activity activity;
        // Without -Dactivity the run starts at WelcomeActivity, saves screen 1 after 100 ms and
        // waits 2500 ms for it to move on.
        if (name.isEmpty()) {
            activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            settle(100);
            show(activity, 1);
            settle(2500);
        } else {
            Intent intent = new Intent(app, Class.forName(name));
            // An unset -Daction gives a null action.
            intent.setAction(System.getProperty("action"));
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            settle(1000);
        }
        show(follow(activity), 2);
        server.stop();
    }

    static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 pixel each way, since Bitmap.createBitmap throws IllegalArgumentException for
        // a zero size, as before the first layout.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; a missing target directory makes FileOutputStream
        // throw FileNotFoundException.
        File file = new File("target/screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        print(root, "");
    }

    static void print(View view, String indent) {
        String id = "";
        try {
            // Views with no positive id print none; an id with no resource entry makes
            // getResourceEntryName throw, and the raw number is printed instead.
            id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Invisible or gone views are left out together with their whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
