/*
 * Volley success callback that logs the body and hands it, with the request type, to DataParser.
 * The result is routed by its code: 200 goes to onSuccess, and any other code goes to onError with
 * the bean's err text. A null result, from an unhandled type or a failed parse, goes to onError
 * with code -1 and a null message.
 */
package cn.ixverex.muguang.api;

import android.os.Bundle;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.utils.LogUtil;

import com.android.volley.Response;

class ResponseListener implements Response.Listener<String> {

    final NetworkClient client;
    final int requestType;
    final DataCallback3 callback;
    final Bundle bundle;

    ResponseListener(NetworkClient client, int requestType, DataCallback3 callback, Bundle bundle) {
        this.client = client;
        this.requestType = requestType;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String data) {

        LogUtil.log("response", "result:" + data);

        // Parsing, including any UserPreferences writes, runs on the thread Volley delivers
        // responses on.
        DataBean result = DataParser.getInstance(client.context).parseResponse(requestType, data);
        if (result != null) {
            // The HTTP status is not checked here; success depends only on the code field in the
            // parsed body.
            if (result.getCode() == 200) {
                if (callback != null) {
                    callback.onSuccess(bundle, requestType, result);
                }

            } else {

                if (callback != null) {
                    callback.onError(bundle, result.getCode(), requestType, result.getErr());
                }
            }
        } else if (callback != null) {
            callback.onError(bundle, -1, requestType, null);
        }
    }
}
