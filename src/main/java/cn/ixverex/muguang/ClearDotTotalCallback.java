package cn.ixverex.muguang;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

class ClearDotTotalCallback implements ServiceResultReceiver.ResultCallback {

    final LastPraiseQueryCallback parent;
    final String lastTime;

    ClearDotTotalCallback(LastPraiseQueryCallback parent, String lastTime) {
        this.parent = parent;
        this.lastTime = lastTime;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        String result = resultData.getString("result");
        long totalTime = 0;
        long chatLastTime = 0;
        long favourLastTime = 0;
        // A null or empty string counts as zero. Non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(lastTime)) {
            chatLastTime = Long.parseLong(lastTime);
        }
        if(!TextUtils.isEmpty(result)) {
            favourLastTime = Long.parseLong(result);
        }
        totalTime = chatLastTime + favourLastTime;
        LogUtil.log("clearDot", "totalTime:" + totalTime + ",chatLastTime:" + chatLastTime + ",favourLastTime:" + favourLastTime);
        // Any nonzero stored time turns the dot on. For example, 0 + 1500 gives 1500 > 0, so
        // hasUnreadMessages becomes true.
        if(totalTime > 0) {
            parent.activity.hasUnreadMessages = true;
            parent.activity.updateUnreadDots();
        } else {
            parent.activity.hasUnreadMessages = false;
            parent.activity.updateUnreadDots();
        }
    }
}
