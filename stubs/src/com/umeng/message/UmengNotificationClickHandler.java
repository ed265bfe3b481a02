// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: takes the click on a notification with a custom action.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
