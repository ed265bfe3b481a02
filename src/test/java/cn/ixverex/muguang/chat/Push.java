/*
 * Builds a MiPushMessage whose content is the JSON the server's push carries. It broadcasts that
 * message to the app's own package under the MiPush receive action, so the app's push receiver
 * handles it as a pass-through message.
 */
package cn.ixverex.muguang.chat;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The push service's part: hands the server's pass-through message to the app's push receiver, as the MiPush SDK does. */
public final class Push {
    private Push() {
    }

    /** The server's push of type pType to user toId about fromId (fName the sender's name, msg the text). */
    public static void deliver(int pType, String toId, String fromId, String fName, String msg) throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setContent(new JSONObject().put("_pType", pType).put("_tId", toId).put("_fId", fromId).put("fName", fName)
                .put("msg", msg).toString());
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers; the message travels under the
        // key_message extra.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", message));
    }
}
