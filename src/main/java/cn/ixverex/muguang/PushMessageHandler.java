/*
 * Umeng message handler for the app. Notifications use the library's default build, and custom
 * messages are handed to PushMessageRunnable on the application's main thread.
 */
package cn.ixverex.muguang;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
    final MGApplication application;

    PushMessageHandler(MGApplication application) {
        this.application = application;
    }

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        Notification notification = super.getNotification(context, uMessage);
        return notification;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        // The Handler is bound to the application's main looper, so the runnable executes on the
        // main thread.
        new Handler(application.getMainLooper()).post(new PushMessageRunnable(this, uMessage, context));
    }
}
