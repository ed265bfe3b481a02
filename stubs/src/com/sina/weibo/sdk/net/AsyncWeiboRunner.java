// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: keeps each open API request in REQUESTS and answers it on the main thread as the API would.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class AsyncWeiboRunner {
    /** One request that reached the runner: its URL, HTTP method and parameters. */
    public static class Request {
        public final String url;
        public final String httpMethod;
        public final WeiboParameters params;

        Request(String url, String httpMethod, WeiboParameters params) {
            this.url = url;
            this.httpMethod = httpMethod;
            this.params = params;
        }
    }

    /** Every request made, oldest first. */
    public static final List<Request> REQUESTS = new ArrayList<Request>();
    private static final AtomicLong statusIds = new AtomicLong(System.currentTimeMillis());

    public AsyncWeiboRunner(Context context) {
    }

    /** users/show.json answers with the user of the given uid; the statuses calls answer with the new status. */
    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        synchronized (REQUESTS) {
            REQUESTS.add(new Request(url, httpMethod, params));
        }
        // Nothing goes over the network and onWeiboException is never called, unlike the SDK,
        // which sends the HTTP request to the Weibo API and reports failures through
        // onWeiboException.
        final JSONObject response = new JSONObject();
        try {
            if (url.endsWith("/users/show.json")) {
                Object uid = params.get("uid");
                response.put("id", Long.parseLong(String.valueOf(uid)));
                response.put("idstr", uid);
                response.put("screen_name", "weibo_" + uid);
                response.put("gender", "n");
                response.put("description", "");
                response.put("location", "");
                response.put("profile_image_url", "");
                response.put("avatar_large", "");
            } else {
                long id = statusIds.incrementAndGet();
                response.put("id", id);
                response.put("idstr", String.valueOf(id));
                response.put("text", params.get("status"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response.toString());
            }
        });
    }
}
