// Stand-in for the Umeng push SDK's IUmengRegisterCallback: gets the device token once registered.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
