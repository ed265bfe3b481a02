// Stand-in for the QQ Open SDK's IUiListener: the answer to a login, share or open API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
