/*
 * Processes one custom push on the main thread. It logs the message, reports it as clicked through
 * Umeng's UTrack, and passes the custom payload to ParseMsgIntentService for parsing.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.util.Log;

import cn.ixverex.muguang.service.ParseMsgIntentService;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class PushMessageRunnable implements Runnable {

    private final PushMessageHandler owner;
    private final UMessage uMessage;
    private final Context context;

    PushMessageRunnable(PushMessageHandler owner, UMessage uMessage, Context context) {
        this.owner = owner;
        this.uMessage = uMessage;
        this.context = context;
    }

    @Override
    public void run() {
        // Any failure here, including a null payload, is caught and printed, so the main thread
        // keeps running.
        try {
            Log.e("Kestrel", "dealWithCustomMessage:" + uMessage.toString());
            UTrack.getInstance(owner.application.getApplicationContext()).trackMsgClick(uMessage);
            ParseMsgIntentService.enqueueParse(context, uMessage.custom.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
