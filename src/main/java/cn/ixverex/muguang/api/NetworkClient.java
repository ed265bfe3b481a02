/*
 * Shared entry point that sends every API call as a POST through one Volley queue. sendRequest
 * logs the URL and params, then builds a DecodingStringRequest. It attaches a ResponseListener for
 * parsed success and an ErrorResponseListener for failures, and both carry the caller's bundle and
 * request type back to the same callback. statusCode and errorMessage are package-visible so that
 * ErrorResponseListener can record the last failure.
 */
package cn.ixverex.muguang.api;

import android.content.Context;
import android.os.Bundle;

import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.utils.LogUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class NetworkClient {

    private static NetworkClient instance = null;

    Context context = null;

    /**
     * Built once in the constructor from the context; every request from this client goes through
     * this queue.
     */
    private RequestQueue requestQueue = null;

    /**
     * Holds the most recent error, overwritten by each ErrorResponseListener call.
     */
    int statusCode = 0;
    String errorMessage = "";

    public NetworkClient(Context context) {
        super();
        this.context = context;
        requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * Keeps the context from the first call; later contexts are ignored.
     */
    public static NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    public void sendRequest(final Bundle bundle, String baseUrl, Map<String, String> params, final int requestType, final DataCallback3 callback) {

        LogUtil.log("url", "url:" + baseUrl);
        // params must not be null, because this loop dereferences it before anything is sent.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            LogUtil.log("params", key + ":" + value);
        }

        Response.Listener<String> responseListener = new ResponseListener(this, requestType, callback, bundle);

        Response.ErrorListener errorListener = new ErrorResponseListener(this, callback, bundle, requestType);

        StringRequest loginRequest = new DecodingStringRequest(this, Request.Method.POST, baseUrl, responseListener, errorListener, params);
        // The timeout is 30 000 ms with one retry. With backoff multiplier 1.0, Volley grows the
        // timeout to 30 000 + 30 000 × 1.0 = 60 000 ms for the second attempt, so a request can
        // take about 90 s before failing.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        requestQueue.add(loginRequest);
    }

}
