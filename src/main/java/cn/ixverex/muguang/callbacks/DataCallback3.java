/*
 * Both methods hand back the caller's Bundle together with the request type, so one callback can
 * serve several requests and tell them apart.
 */
package cn.ixverex.muguang.callbacks;

import android.os.Bundle;

import cn.ixverex.muguang.bean.DataBean;

/**
 * Answer of one RemoteApi request, keyed by its request type; code is the server's or HTTP status.
 */
public interface DataCallback3 {

    void onSuccess(Bundle bundle, int requestType, DataBean data);

    void onError(Bundle bundle, int code, int requestType, String message);
}
