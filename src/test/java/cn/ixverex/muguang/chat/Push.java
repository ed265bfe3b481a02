package cn.ixverex.muguang.chat;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The push service's part: hands a custom message to the handler the app gave Umeng's PushAgent, as the SDK does. */
public final class Push {
    private Push() {
    }

    /** The server's push of type pType to user toId about fromId (fName the sender's name, msg the text). */
    public static void deliver(int pType, String toId, String fromId, String fName, String msg) throws Exception {
        JSONObject custom = new JSONObject().put("_pType", pType).put("_tId", toId).put("_fId", fromId).put("fName", fName).put("msg", msg);
        JSONObject body = new JSONObject().put("title", "").put("text", "").put("ticker", "").put("custom", custom.toString());
        Context app = RuntimeEnvironment.getApplication();
        Field handler = PushAgent.class.getDeclaredField("messageHandler");
        handler.setAccessible(true);
        UmengMessageHandler h = (UmengMessageHandler) handler.get(PushAgent.getInstance(app));
        System.out.println("PUSH via " + h);
        h.dealWithCustomMessage(app, new UMessage(new JSONObject().put("msg_id", "m" + System.nanoTime())
                .put("display_type", "custom").put("body", body)));
    }
}
