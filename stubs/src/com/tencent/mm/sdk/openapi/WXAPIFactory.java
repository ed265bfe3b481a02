// Stand-in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk.openapi layout): app ids registered are kept in
// REGISTERED_APPS, requests sent in SENT_REQUESTS.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** Every request sent to WeChat, oldest first. */
    public static final List<BaseReq> SENT_REQUESTS = new ArrayList<BaseReq>();
    /** Every app id registered with WeChat, oldest first. */
    public static final List<String> REGISTERED_APPS = new ArrayList<String>();

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                synchronized (REGISTERED_APPS) {
                    REGISTERED_APPS.add(id);
                }
                return true;
            }

            /** True when the WeChat package is installed on the device. */
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only records the request and returns true, unlike the SDK, which hands it to the
                // WeChat app and returns false when that fails.
                synchronized (SENT_REQUESTS) {
                    SENT_REQUESTS.add(req);
                }
                return true;
            }
        };
    }
}
