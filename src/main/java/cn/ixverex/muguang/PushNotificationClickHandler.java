/*
 * Handles a tapped push notification that carries a custom action: the message's custom payload is
 * shown in a long toast and the event is logged; nothing else is opened.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushNotificationClickHandler extends UmengNotificationClickHandler {
    final MGApplication application;

    PushNotificationClickHandler(MGApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
        Log.e("Kestrel", "dealWithCustomAction");
    }
}
