/*
 * Sends the refresh action to the app's own package and checks that exactly one app id was added
 * to WXAPIFactory's static list.
 */
package cn.ixverex.muguang.push;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's refresh broadcast makes the app's AppRegister receiver register the app id with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatRegisterTest {

    @Test
    public void refreshBroadcastRegistersTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> registered = WXAPIFactory.REGISTERED_APPS;
        // The list is static and may already hold ids from earlier tests, so its size is read
        // first and only the new entry is checked.
        int before = registered.size();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()));
        // Idling the main looper delivers the queued broadcast to the receiver before the
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 1, registered.size());
        assertEquals("YOUR_WECHAT_APP_ID", registered.get(before));
    }
}
