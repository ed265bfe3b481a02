/*
 * Volley error callback that records a status code and a user-facing message on the shared
 * NetworkClient. It then forwards both, with the caller's bundle and request type, to
 * DataCallback3.onError.
 */
package cn.ixverex.muguang.api;

import android.os.Bundle;

import cn.ixverex.muguang.callbacks.DataCallback3;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final NetworkClient client;
    final DataCallback3 callback;
    final Bundle bundle;
    final int requestType;

    ErrorResponseListener(NetworkClient client, DataCallback3 callback, Bundle bundle, int requestType) {
        this.client = client;
        this.callback = callback;
        this.bundle = bundle;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            // A ParseError from DecodingStringRequest carries no network response. Decode or
            // decrypt failures therefore take the else branch and are reported as code 205 with
            // the network-instability message.
            if (response != null) {
                client.statusCode = response.statusCode;
                client.errorMessage = "服务端交互异常";

            } else {
                client.statusCode = 205;

                client.errorMessage = "当前网络不稳定,请检查你的网络设置";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The values are read back from the client fields. With a null callback, the error is only
        // recorded there.
        if (callback != null) {
            callback.onError(bundle, client.statusCode, requestType, client.errorMessage);
        }

    }
}
