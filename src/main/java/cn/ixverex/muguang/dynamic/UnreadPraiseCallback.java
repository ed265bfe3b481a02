/*
 * Service result callback: it derives hasUnreadMsg from the returned "result" string and then
 * redraws the fragment's badges.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Receives the stored lastMsgTime: empty or "0" means no unread message (the message list writes
 * "0" once read).
 */
class UnreadPraiseCallback implements ServiceResultReceiver.ResultCallback {
    final DynamicFragment fragment;

    UnreadPraiseCallback(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        String result = resultData.getString("result");
        // isEmpty is checked first, so equals never runs on null. A result of "1699" gives true,
        // while null, "" and "0" give false.
        fragment.hasUnreadMsg = !TextUtils.isEmpty(result) && !result.equals("0");
        fragment.refreshBadges();
    }
}
