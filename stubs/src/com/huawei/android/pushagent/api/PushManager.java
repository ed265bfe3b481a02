// Stand-in for the Huawei push SDK's PushManager: counts the requestToken calls in TOKEN_REQUESTS.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class PushManager {
    /** How many times a token was requested. */
    public static final AtomicInteger TOKEN_REQUESTS = new AtomicInteger();

    public static void requestToken(Context context) {
        // Only counts the call; unlike the Huawei SDK, no token is ever requested, so onToken does
        // not follow.
        TOKEN_REQUESTS.incrementAndGet();
    }
}
