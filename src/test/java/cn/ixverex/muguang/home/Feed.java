/*
 * Helpers the home tests share. post seeds a peer's dynamic through dynamic/adddynamic with a real
 * JPEG stored on the server. own puts the signed-in user's dynamic straight into the store. locate
 * feeds a GPS fix plus the address DeviceGeocoder answers with. On the app side, list finds a tab
 * fragment's ListView, searching child fragment managers too. rows lays that list out so its rows
 * exist, and open starts the next recorded Activity from a parceled copy of its Intent.
 */
package cn.ixverex.muguang.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixverex.muguang.chat.Peer;
import cn.ixverex.muguang.server.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

/** Seeds dynamics of another user through the stand-in's API and reads the home screen's lists. */
final class Feed {

    private Feed() {
    }

    /** Publishes a dynamic as the peer (dynamic/adddynamic) with a stored picture; returns its key. */
    static String post(BackendStandIn server, Peer peer, String content, double lat, double lng, String city, String poi)
            throws Exception {
        // The path comes from the content's hashCode, so two posts with the same content share one
        // file entry, and the later picture overwrites the earlier.
        String file = "dynamic/" + content.hashCode() + ".jpg";
        server.store.files.put(file, jpeg());
        // Coordinates are sent as Java's decimal strings, for example 39.9 as "39.9". The answer's
        // data must carry key.
        return peer.call("dynamic/adddynamic", "url", server.fileUrl(file), "skey", file, "latitude", "" + lat,
                "longitude", "" + lng, "altitude", "0", "content", content, "country", "中国", "province", "北京",
                "city", city, "district", "", "street", "", "road", "", "poiName", poi, "adCode", "", "isAnonymous", "0",
                "tagJson", "", "businessId", "").get("key").getAsString();
    }

    /** A dynamic of the signed-in user, put straight into the stand-in's store; returns its key. */
    static String own(BackendStandIn server, String userId, String content) throws Exception {
        cn.ixverex.muguang.server.Store.Dynamic d = new cn.ixverex.muguang.server.Store.Dynamic();
        // Key and creation time come from the store itself, and the picture file is named after
        // the key.
        d.key = server.store.nextId();
        d.userId = userId;
        d.createOn = server.store.now();
        d.content = content;
        d.city = "北京";
        d.latitude = 39.9;
        d.longitude = 116.4;
        server.store.files.put("dynamic/" + d.key + ".jpg", jpeg());
        d.url = server.fileUrl("dynamic/" + d.key + ".jpg");
        server.store.dynamics.put(d.key, d);
        return d.key;
    }

    /** A small real JPEG picture. */
    static byte[] jpeg() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Builds a 64 by 64 RGB image with one red pixel, encoded by ImageIO as JPEG.
        image.setRGB(10, 10, 0xFF0000);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The rows of the list (headers excluded) that show a dynamic: its tv_body views, laid out. */
    static List<View> rows(ListView list) {
        // A ListView makes row views only during layout. It is therefore measured and laid out at
        // 1080 wide and 20000 tall, enough for every row of a short feed to become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a tv_body, such as headers, are skipped.
            if (row.findViewById(cn.ixverex.muguang.R.id.tv_body) != null && row.getParent() == list) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The list stops with its last row at the top of the screen; returns the dynamics viewed, by content. */
    static List<String> stopAtEnd(BackendStandIn server, ListView list) throws Exception {
        // Scrolls with AppLauncher.scrollToEnd, then lists the content of every dynamic the server
        // counted as viewed at least once, in the server's order.
        cn.ixverex.muguang.AppLauncher.scrollToEnd(list, 1000);
        List<String> viewed = new ArrayList<>();
        server.dynamics().stream().filter(d -> d.views > 0).forEach(d -> viewed.add(d.content));
        return viewed;
    }

    /** The device reports a GPS fix in the city (the Geocoder answers with its address). */
    static void locate(double lat, double lng, String city) {
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("北京");
        address.setLocality(city);
        DeviceGeocoder.address = address;
        // The provider is enabled before the fix is simulated, and the fix carries the current
        // wall and elapsed times, like a fresh fix.
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
    }

    /** Starts the Activity the app asked for with its Intent parceled, as Android hands it over between screens. */
    static Activity open() throws Exception {
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        // Writing the Intent into a Parcel and reading it back gives the new screen copies of its
        // extras rather than the objects the caller put in, as between real screens.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        asked.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.content.Intent intent = android.content.Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Activity activity = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Settles for 500 ms so the new screen's first loads finish before it is returned.
        cn.ixverex.muguang.AppLauncher.settle(500);
        return activity;
    }

    /** The list of the home tab shown by the fragment of the class. */
    static ListView list(android.support.v4.app.FragmentActivity home, Class<?> tab) {
        return (ListView) fragment(home.getSupportFragmentManager(), tab).getView().findViewById(cn.ixverex.muguang.R.id.listView);
    }

    static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentManager fm, Class<?> type) {
        // Depth first: each fragment is tested before its children, and child managers are
        // searched only for fragments that still have a host. The result is null when nothing
        // matches.
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            android.support.v4.app.Fragment inner = f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All views of the type under the root, depth first. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root itself comes first when it matches, followed by its descendants in child order.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
