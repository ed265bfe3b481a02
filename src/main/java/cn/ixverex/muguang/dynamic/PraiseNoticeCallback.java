/*
 * First stage of the red-dot check. It takes the "result" string from a service reply, asks
 * DBIntentService for the stored lastPraiseNoticeTime, and hands both values to DotTotalCallback.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class PraiseNoticeCallback implements ServiceResultReceiver.ResultCallback {

    final MainFragment page;

    PraiseNoticeCallback(MainFragment page){
        this.page = page;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        final String result = resultData.getString("result");
        // new Handler() binds to the calling thread's looper, so the database reply is delivered
        // on the thread running this callback.
        DBIntentService.startSelectGlobalAttributeValue(page.context, "key_value_db", "lastPraiseNoticeTime",
                new ServiceResultReceiver(new Handler(), new DotTotalCallback(this, result)));
    }
}
