// Stand-in for the Umeng online-config SDK's OnlineConfigAgent (updateOnlineConfig left MobclickAgent in analytics 6.x); the app reads no online parameters, so an update changes nothing.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }
}
