/*
 * Walks the publish flow for the tests in the steps a user takes. openCamera signs in and reaches
 * TakePicture2Activity from home. addTag and touch then act on the camera screen, and locate feeds
 * GPS fixes. publishScreen skips the camera and builds PublishDynamicActivity straight from a
 * saved JPEG and a shop. send and until run the looper and the services until a condition holds,
 * and lists queries the city and nearby dynamics through RemoteApi. Every helper moves time
 * forward only through AppLauncher.settle and Services.settle, so the waits it uses set how long
 * each step has to finish.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.PublishDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.server.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The steps of making a picture and publishing it, as the user takes them in the app. */
final class Publishing {

    /**
     * Not instantiable; all the helpers are static.
     */
    private Publishing() {
    }

    /** Signs in, opens home, slides to the camera card and taps create; returns the camera screen. */
    static TakePicture2Activity openCamera(BackendStandIn server) throws Exception {
        // Installed before sign-in and before any screen is built.
        MediaStoreStandIn.install();
        SignIn.weibo(server, "anna");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each settle gives the screen that was just reached time to run its delayed work before
        // the next tap.
        AppLauncher.settle(1000);
        main.findViewById(R.id.iv_back_to_main).performClick();
        AppLauncher.settle(1500);
        AppLauncher.press(main.findViewById(R.id.create_message_imageButton), 50);
        AppLauncher.settle(1500);
        // follow returns the activity that home started from the create press, expected to be the
        // camera.
        Activity camera = AppLauncher.follow(main);
        AppLauncher.settle(1500);
        return (TakePicture2Activity) camera;
    }

    /** Taps the tag tab (or, once on it, the picture) and saves a tag with brand and price on the tag screen. */
    static void addTag(Activity camera, int tap, String brand, String price) throws Exception {
        // tap is the id of the view that is clicked: ll_action_lable on the action panel, or
        // tag_layout for the picture itself.
        camera.findViewById(tap).performClick();
        // The tag screen started by that click.
        Activity edit = AppLauncher.follow(camera);
        ((EditText) edit.findViewById(R.id.et_tag_name)).setText(brand);
        ((EditText) edit.findViewById(R.id.et_price)).setText(price);
        edit.findViewById(R.id.btn_ok).performClick();
        // Lets the saved tag come back and be placed on the camera screen.
        AppLauncher.settle(200);
    }

    /** A finger goes down on the window at x, y, moves to toX, toY and lifts there after ms milliseconds. */
    static void touch(Activity activity, float x, float y, float toX, float toY, long ms) throws Exception {
        // All three events share one down time. The move and the up carry the time after the wait,
        // so a long ms reads as a long press, and a short one reads as a tap or a fast swipe.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppLauncher.settle(ms);
        long up = SystemClock.uptimeMillis();
        // One move event goes straight to the end point, with no steps in between.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_MOVE, toX, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, toX, toY, 0));
        AppLauncher.settle(100);
    }

    /** The device reports two GPS fixes, 20 m and 3 s apart, near the given position. */
    static void locate(double lat, double lng) throws Exception {
        // "location" is the service name of LocationManager.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        for (int i = 0; i < 2; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // The second fix lies 0.0002 degrees of latitude north of the first, about 20 m.
            fix.setLatitude(lat + i * 0.0002);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            // Settles 2.1 s after the first fix and 0.5 s after the second.
            AppLauncher.settle(i == 0 ? 2100 : 500);
        }
    }

    /** Writes the text, taps send and lets the publish service run until done holds (at most 10 s). */
    static void send(Activity publish, String text, BooleanSupplier done) throws Exception {
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        // btn_right is the send button of the publish screen.
        publish.findViewById(R.id.btn_right).performClick();
        until(done);
    }

    /** Runs the main looper and the started services until done holds, at most 10 s. */
    static void until(BooleanSupplier done) throws Exception {
        // At most 100 rounds of 100 ms, or 10 s. It returns quietly if done never holds, so
        // callers must check the result themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Services.settle(100);
        }
    }

    /** The dynamics the app gets for the city list (67) or the nearby list (23) at a position. */
    static List<DynamicListBean> lists(String userId, String city, double lat, double lng) throws Exception {
        List<DynamicListBean> found = new ArrayList<>();
        // A one-element array, so the anonymous callback can count the answers.
        int[] answers = {0};
        DataCallback3 collect = new DataCallback3() {
            @Override
            public void onSuccess(Bundle bundle, int type, DataBean data) {
                answers[0]++;
                Object bean = data.getData();
                // The city query answers with a CityDynamicBean and the nearby query with a
                // NearByDynamicBean; both lists go into found, in the order the answers arrive.
                found.addAll(bean instanceof cn.ixverex.muguang.bean.CityDynamicBean
                        ? ((cn.ixverex.muguang.bean.CityDynamicBean) bean).getNearbyDynamicList()
                        : ((cn.ixverex.muguang.bean.NearByDynamicBean) bean).getNearbyDynamic());
            }

            @Override
            public void onError(Bundle bundle, int code, int type, String message) {
                // Any error fails the test at once, with the message from the server.
                throw new AssertionError(message);
            }
        };
        RemoteApi api = RemoteApi.getInstance(RuntimeEnvironment.getApplication());
        // Both queries share collect, so found gathers the city list and the nearby list together.
        api.queryDynamicByCity(userId, 0, lat, lng, "", "", city, "", "", "", "", "", collect);
        api.queryDynamicByLbs(new Bundle(), userId, 0, lat, lng, 0, 5000, "", "", "", "", "", "", "", "", 20, collect);
        // Waits for both answers. If only one arrives within 10 s, found holds only that list.
        until(() -> answers[0] == 2);
        return found;
    }

    /** The publish screen as the camera opens it for a saved picture and a chosen shop. */
    static Activity publishScreen(Activity from, String bannerId) throws Exception {
        // The picture goes in the cache directory of from under a fixed name, replacing any
        // earlier one.
        File picture = new File(from.getCacheDir(), "picture.jpg");
        // A 750x750 bitmap, saved as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        BussinessItemBean shop = new BussinessItemBean();
        shop.setName("Cafe One");
        shop.setProvince("上海");
        shop.setCity("上海");
        shop.setDistrict("黄浦区");
        shop.setLatitude("31.231");
        shop.setLongitude("121.471");
        // The extras are the image path, the shop, an empty tag JSON and the bannerId.
        Intent intent = new Intent(from, PublishDynamicActivity.class);
        intent.putExtra("imageFilePath", picture.getAbsolutePath());
        intent.putExtra("businessBean", shop);
        intent.putExtra("tagJson", "");
        intent.putExtra("bannerId", bannerId);
        return Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
    }
}
