// Stand-in for the Umeng push SDK's UTrack: keeps the messages tracked as clicked in CLICKED.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    /** Every message tracked as clicked, oldest first. */
    public static final List<UMessage> CLICKED = new ArrayList<UMessage>();
    private static final UTrack instance = new UTrack();

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        // Only records it; the SDK reports the click to Umeng.
        synchronized (CLICKED) {
            CLICKED.add(msg);
        }
    }
}
