package cn.ixverex.muguang.publish;

import android.app.Activity;
import cn.ixverex.muguang.*;
import cn.ixverex.muguang.server.BackendStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        MediaStoreStandIn.install();
        String me = SignIn.weibo(server, "Anna");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLauncher.settle(2000);
        main.findViewById(R.id.iv_back_to_main).performClick();
        AppLauncher.settle(2000);
        main.findViewById(R.id.create_message_imageButton).performClick();
        AppLauncher.settle(2000);
        Activity a = AppLauncher.follow(main);
        System.out.println("NOW " + a);
        AppLauncher.settle(2000);
        a.findViewById(R.id.take_picture_imageButton).performClick();
        AppLauncher.settle(1000);
        System.out.println("GPU " + ((android.view.ViewGroup) a.findViewById(R.id.camera_area_frameLayout)).getChildAt(1));
        a.findViewById(R.id.ll_action_lable).performClick();
        AppLauncher.settle(500);
        Activity tag = AppLauncher.follow(a);
        System.out.println("TAG " + tag);
        ((android.widget.EditText) tag.findViewById(R.id.et_tag_name)).setText("Latte");
        ((android.widget.EditText) tag.findViewById(R.id.et_price)).setText("28.5");
        tag.findViewById(R.id.btn_ok).performClick();
        AppLauncher.settle(500);
        // place
        android.location.Location loc = new android.location.Location("gps");
        loc.setLatitude(31.23); loc.setLongitude(121.47); loc.setTime(System.currentTimeMillis());
        android.location.Address ad = new android.location.Address(java.util.Locale.CHINA);
        ad.setLocality("Shanghai"); ad.setAdminArea("Shanghai"); ad.setSubLocality("Huangpu"); ad.setAddressLine(0, "Nanjing Road 1");
        org.robolectric.Shadows.shadowOf(new android.location.Geocoder(a)).setFromLocation(java.util.Collections.singletonList(ad));
        server.addBusiness("Cafe One", 31.231, 121.471, "Shanghai");
        a.findViewById(R.id.ll_business_location_bar).performClick();
        AppLauncher.settle(500);
        Activity near = AppLauncher.follow(a);
        System.out.println("NEAR " + near);
        android.location.LocationManager lm = (android.location.LocationManager) a.getSystemService("location");
        lm.requestLocationUpdates("gps", 0L, 0f, l -> System.out.println("GOT " + l), android.os.Looper.getMainLooper());
        System.out.println("GEO " + android.location.Geocoder.isPresent() + new android.location.Geocoder(a).getFromLocation(1,1,1));
        System.out.println("PROV " + lm.getAllProviders() + " gps=" + lm.isProviderEnabled("gps") + " net=" + lm.isProviderEnabled("network") + " " + org.robolectric.Shadows.shadowOf(lm).getLocationRequests("gps")+ org.robolectric.Shadows.shadowOf(lm).getLocationRequests("passive"));
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(loc);
        AppLauncher.settle(2100);
        loc = new android.location.Location(loc); loc.setLatitude(31.2302); loc.setTime(loc.getTime() + 3000); loc.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(loc);
        AppLauncher.settle(1500);
        System.out.println("EMPTY " + org.robolectric.util.ReflectionHelpers.getField(near, "emptyState") + " city=" + org.robolectric.util.ReflectionHelpers.getField(near, "city"));
        android.widget.ListView lv = near.findViewById(R.id.lv_bussiness);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        AppLauncher.settle(500);
        System.out.println("BIZ " + ((android.widget.TextView) a.findViewById(R.id.tv_business_location_name)).getText());
        a.findViewById(R.id.next_action_button).performClick();
        AppLauncher.settle(1000);
        Activity pub = AppLauncher.follow(a);
        System.out.println("PUB " + pub);
        ((android.widget.EditText) pub.findViewById(R.id.et_content)).setText("Morning coffee");
        pub.findViewById(R.id.btn_right).performClick();
        cn.ixverex.muguang.chat.Services.settle(4000);
        for (cn.ixverex.muguang.server.Store.Dynamic d : server.dynamics()) System.out.println("DYN " + d.content + " url=" + d.url + " tag=" + d.tagJson + " poi=" + d.poiName + " biz=" + d.businessId + " lat=" + d.latitude + " city=" + d.city + " file=" + server.store.files.keySet());
        server.stop();
    }
    static void dump(android.view.View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? " @" + v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) {}
        String t = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println(ind + v.getClass().getSimpleName() + id + t + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup && v.getVisibility() == 0)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
