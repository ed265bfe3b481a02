/*
 * Opens the user's own dynamics pager at a chosen position and follows one dynamic through
 * viewing, praising and deleting. Two dynamics are published so the pager has a neighbour to move
 * to after the delete. Every action is checked in the server's store as well as on screen.
 */
package cn.ixverex.muguang.legacy;

import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MyDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My dynamics pager opens at the given position (61 counts the view); praise (31) and delete (30) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {

    @Test
    public void opensAtThePositionThenPraisesAndDeletesIt() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        String ann = SignIn.weibo(server, "Ann");
        String older = Legacy.publish("first walk", 39.9, 116.4, "Houhai");
        // dynamicsOf lists newest first, so position 0 is newer (Beihai) and position 1 is older
        // (Houhai).
        String newer = Legacy.publish("second walk", 39.91, 116.41, "Beihai");
        // Position 1 therefore opens the pager on the older dynamic.
        android.content.Intent intent = Legacy.pagerIntent(MyDynamicActivity.class, Legacy.dynamicsOf(ann), 1);
        MyDynamicActivity activity;
        synchronized (server.store) {
            activity = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
            AppLauncher.settle(100);
        }
        AppLauncher.settle(1000);
        assertEquals("Houhai", ((TextView) activity.findViewById(R.id.tv_dynamic_location)).getText().toString());
        // Opening at position 1 counts one view on older.
        assertEquals(1, server.store.dynamics.get(older).views);

        activity.findViewById(R.id.ll_fav).performClick();
        AppLauncher.settle(800);
        assertTrue(server.store.dynamics.get(older).praises.containsKey(ann));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fav_count)).getText().toString());

        activity.findViewById(R.id.fbtn_more_actions).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView delete = (TextView) popup.getContentView().findViewById(R.id.btn_report);
        // On one's own dynamic, the shared popup button carries the delete label.
        // PersionDynamicTest sees the same id labelled for reporting.
        assertEquals("删除动态", delete.getText().toString());
        delete.performClick();
        AppLauncher.settle(800);
        // Only older leaves the store. The pager moves to the remaining dynamic, so the location
        // now reads Beihai.
        assertFalse(server.store.dynamics.containsKey(older));
        assertTrue(server.store.dynamics.containsKey(newer));
        assertEquals("Beihai", ((TextView) activity.findViewById(R.id.tv_dynamic_location)).getText().toString());
        server.stop();
    }
}
