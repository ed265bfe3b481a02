package cn.ixverex.muguang;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class LastPraiseQueryCallback implements ServiceResultReceiver.ResultCallback {

    final MainActivity activity;

    LastPraiseQueryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // This first result is kept and passed on, so ClearDotTotalCallback can add it to the
        // lastPraiseNoticeTime value read next.
        final String result = resultData.getString("result");
        DBIntentService.startSelectGlobalAttributeValue(activity, "key_value_db", "lastPraiseNoticeTime", new ServiceResultReceiver(new Handler(), new ClearDotTotalCallback(this, result)));
    }
}
