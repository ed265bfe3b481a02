/*
 * Runs after a pushed chat message has been processed. It posts four EventBus events: list update,
 * visibility 1, history update and activity count 1. Then it alerts the user according to
 * PageTracker.activeCount. At 0 it builds a system notification through NotificationHelper.
 * Otherwise it only plays a sound and/or vibrates, each gated by a user preference and by
 * AppUtils.isNotificationTime. The code and data passed in are ignored; only the notice, message
 * and list given at construction are used.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.ChatListEvent;
import cn.ixverex.muguang.eventbus.ChatListEvent2;
import cn.ixverex.muguang.eventbus.ChatVisibilityEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;

/**
 * 读取私信列表结果回调
 */
class ChatPushCallback implements ServiceResultReceiver.ResultCallback
{
    /**
     * Supplies the context and chatType used for the alert.
     */
    final ChatNoticeHandler owner;
    final ChatNoticeBean notice;
    final ChatMsgBean message;
    final ArrayList chatList;

    ChatPushCallback(ChatNoticeHandler owner, ChatNoticeBean notice, ChatMsgBean message, ArrayList chatList)
    {
        this.owner = owner;
        this.notice = notice;
        this.message = message;
        this.chatList = chatList;
    }

    /**
     * The events are posted before the foreground check, so subscribers are told in both branches.
     */
    @Override
    public void onResult(int code, Bundle data)
    {
        //发送广播更新聊天列表
        EventBus.getDefault().post(new ChatListEvent2(notice, message.getFromUserId()));
        //发送广播更新聊天列表是否可见
        EventBus.getDefault().post(new ChatVisibilityEvent(1));
        //发送广播更新聊天记录
        EventBus.getDefault().post(new ChatListEvent(chatList,message.getFromUserId()));
        //统计应用活动
        EventBus.getDefault().post(new ActivityNumEvent(1,1L));

        //是否退后台
        //back--->0; visible--->>1
        LogUtil.log("activityNum","num:" + PageTracker.activeCount.get());
        // A count of 0 means no tracked page is active, so the system notification path is taken.
        if(PageTracker.activeCount.get() == 0)
        {
            LogUtil.log("pushChat","fromNickName:"+message.getFromNickname()+",toName:"+message.getToNickname());
            //显示通知
            String content = message.getFromNickname() + ":" +"给你发了一条私信";
            NotificationBean bean = new NotificationBean();
            bean.setTickerTitle(content);
            bean.setTitle(owner.context.getResources().getString(R.string.push_title));
            bean.setDescription(content);
            // NotificationHelper uses this type as the notification id and PendingIntent request
            // code, and to pick the activity opened on tap.
            bean.setType(owner.chatType);
            NotificationHelper.showNotification(owner.context, bean);
        }
        else
        {
            // A stored value of 1 enables the effect and any other value skips it; a false
            // isNotificationTime also skips both sound and vibration.
            int isVibrate = UserPreferences.getInstance(owner.context).getIsCloseVibration();
            boolean isNotificationSound = AppUtils.isNotificationTime(owner.context);
            //声音
            int isSound = UserPreferences.getInstance(owner.context).getIsCloseSound();
            if(isSound == 1 && isNotificationSound)
            {
                AppUtils.playNotificationSound(owner.context);
            }
            //震动
            if(isVibrate == 1 && isNotificationSound)
            {
                AppUtils.vibrate2(owner.context);
            }
            LogUtil.log("pushNotice","isVibrate:" + isVibrate+",isSound:"+isSound+",isNotificationSound:"+isNotificationSound);
        }
    }
}
