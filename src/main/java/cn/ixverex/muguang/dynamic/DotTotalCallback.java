/*
 * Second stage of the red-dot check. PraiseNoticeCallback passes in the value it received, this
 * service reply supplies the stored lastPraiseNoticeTime, and their sum decides pendingRefresh
 * before updateRedDot runs.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

class DotTotalCallback implements ServiceResultReceiver.ResultCallback {

    final PraiseNoticeCallback parent;
    final String lastTime;


    DotTotalCallback(PraiseNoticeCallback parent, String lastTime){
        this.parent = parent;
        this.lastTime = lastTime;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        final String result2 = resultData.getString("result");
        long chatLastTime = 0;
        long favourLastTime = 0;
        // An empty or null string counts as 0. A non-numeric string makes Long.parseLong throw a
        // NumberFormatException.
        if (!TextUtils.isEmpty(lastTime)) {
            chatLastTime = Long.parseLong(lastTime);
        }
        if (!TextUtils.isEmpty(result2)) {
            favourLastTime = Long.parseLong(result2);
        }
        long totalTime = chatLastTime + favourLastTime;
        LogUtil.log("clearDot", "totalTime:" + totalTime + ",chatLastTime:" + chatLastTime + ",favourLastTime:" + favourLastTime);
        // Any positive sum sets pendingRefresh. For example, 0 and 1500 give 1500, so
        // pendingRefresh is true; two missing values give 0, so it is false. updateRedDot runs in
        // both branches.
        if (totalTime > 0) {
            parent.page.pendingRefresh = true;
            parent.page.updateRedDot();
        } else {
            parent.page.pendingRefresh = false;
            parent.page.updateRedDot();
        }
    }
}
