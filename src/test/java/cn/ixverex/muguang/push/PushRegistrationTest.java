/*
 * Checks that a token from each push service is saved twice: in the app's KeyValue table and on
 * the server user, with its channel. The Umeng token comes from home after its 10 s delay. The
 * Xiaomi and Huawei tokens come through broadcasts to the app's receivers. Each later token
 * replaces the one before. keyValue reads a single entry through DBIntentService, and
 * assertRegistered checks the server and the app side together.
 */
package cn.ixverex.muguang.push;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.SignIn;
import cn.ixverex.muguang.chat.Services;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.PageTracker;

import com.umeng.message.UmengRegistrar;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The token of each push service is kept in the app's KeyValue table and uploaded (user/modifytoken). */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /** The app's KeyValue entry, read through its own database service. */
    static String keyValue(String key) throws Exception {
        // A one-element array carries the answer out of the receiver. It stays null if no answer
        // comes within the settle.
        final String[] value = new String[1];
        DBIntentService.startSelectGlobalAttributeValue(RuntimeEnvironment.getApplication(), "key_value_db", key,
                new ServiceResultReceiver(new Handler(), (code, data) -> value[0] = data.getString("result")));
        Services.settle(300);
        return value[0];
    }

    static void assertRegistered(BackendStandIn server, String me, String token, String channel) throws Exception {
        // Checks the server user's token and channel first, then the app's own copy.
        assertEquals(Arrays.asList(token, channel), Arrays.asList(server.user(me).pushToken, server.user(me).pushChannel));
        assertEquals(Arrays.asList(token, channel), Arrays.asList(keyValue("pushToken"), keyValue("pushChannel")));
    }

    @Test
    public void umengXiaomiAndHuaweiTokensAreStoredAndUploaded() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // Resets PageTracker's count of active screens to zero.
        PageTracker.activeCount.set(0);
        String me = SignIn.weibo(server, "Ann");
        Application app = RuntimeEnvironment.getApplication();

        // Neither MIUI nor Huawei: MainActivity enables Umeng push and uploads its token 10 s later.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper for 11 s passes the 10 s delay before the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Services.settle(800);
        // The Umeng token is the UmengRegistrar registration id, with channel "um".
        assertRegistered(server, me, UmengRegistrar.getRegistrationId(app), "um");

        // MiPush reports its register command to the app's receiver.
        MiPushCommandMessage register = new MiPushCommandMessage();
        register.setCommand("register");
        register.setResultCode(0);
        register.setCommandArguments(Arrays.asList("xm-token-1"));
        // setPackage limits the broadcast to this app. The command message travels in the
        // key_message extra.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", register));
        Services.settle(800);
        assertRegistered(server, me, "xm-token-1", "xm");

        // Huawei push hands its token to the app's receiver.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("device_token", "hw-token-1".getBytes(StandardCharsets.UTF_8)));
        Services.settle(800);
        assertRegistered(server, me, "hw-token-1", "hw");
        server.stop();
    }
}
