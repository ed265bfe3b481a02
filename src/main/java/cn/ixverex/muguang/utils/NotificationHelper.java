/*
 * Builds and posts status bar notifications from a NotificationBean, and can cancel them.
 * showNotification lazily caches a NotificationManager and fills a custom RemoteViews layout with
 * the bean's title and description. It adds vibration and a bundled sound when user preferences
 * and AppUtils.isNotificationTime allow, then picks the activity to open from the bean's type. For
 * type 110, createTargetIntent maps PageTracker.currentPage to an activity class. The type is also
 * the notification id and PendingIntent request code, so at most one notification per type is
 * shown at a time.
 */
package cn.ixverex.muguang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import cn.ixverex.muguang.AboutActivity;
import cn.ixverex.muguang.BannerDetailsActivity;
import cn.ixverex.muguang.BlackListActivity;
import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.ChatDynamicActivity;
import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.EditUserInfoActivity;
import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.FavourDynamicActivity;
import cn.ixverex.muguang.FavourFriendsActivity;
import cn.ixverex.muguang.FeedBackActivity;
import cn.ixverex.muguang.LocalPicturePickActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.MsgPushActivity;
import cn.ixverex.muguang.MyDynamicActivity;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.NavigationActivity;
import cn.ixverex.muguang.NearbyBusinessesActivity;
import cn.ixverex.muguang.NoticeDetailsActivity;
import cn.ixverex.muguang.NoticeMsgListActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.PersionDynamicActivity;
import cn.ixverex.muguang.PhotoMap2Activity;
import cn.ixverex.muguang.PublishDynamicActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.SettingActivity;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.TagCategorySelectionActivity;
import cn.ixverex.muguang.TagEditActivity;
import cn.ixverex.muguang.TakePicture2Activity;
import cn.ixverex.muguang.UserInfoActivity;
import cn.ixverex.muguang.UserProtocolActivity;
import cn.ixverex.muguang.ViewImageActivity;
import cn.ixverex.muguang.WantToDynamicListActivity;
import cn.ixverex.muguang.WantToUserListActivity;
import cn.ixverex.muguang.WelcomeActivity;
import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.prefs.UserPreferences;

public class NotificationHelper {

	/**
	 * Created on the first showNotification call from that call's context and then kept; cancelAll
	 * does nothing while it is still null.
	 */
	private static NotificationManager notificationManager = null;

	/**
	 * Steps run in order: build the notification, add vibration and sound, choose the target
	 * intent, wrap it in a PendingIntent, then post it under the bean's type.
	 */
	public static void showNotification(Context context,NotificationBean notificationBean)
    {
		if (notificationManager == null)
        {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		long when = System.currentTimeMillis();// 通知的时间
		String tickerText = notificationBean.getTickerTitle();// 显示的信息
		String title = notificationBean.getTitle();// 标题
		String description = notificationBean.getDescription();// 内容

        // The launcher icon is the small icon; the ticker text and timestamp come from the bean
        // and the current time.
        Notification notification = new Notification(R.drawable.launcher_icon, tickerText, when);
		// The notification_view layout is expected to hold the tv_title and tv_text views targeted
		// below.
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		rv.setTextViewText(R.id.tv_title, title);
		rv.setTextViewText(R.id.tv_text, description);
		notification.contentView = rv;
        // |= keeps any defaults already set and adds the LED default; vibration is ORed in the
        // same way below.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Plain assignment makes FLAG_AUTO_CANCEL the only flag, so tapping the notification
		// dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Vibration and sound share one gate: the preference must read 1 and isNotificationTime
        // must be true. For example, vibration 1 and sound 0 inside allowed time gives vibration
        // only.
        int isVibrate = UserPreferences.getInstance(context).getIsCloseVibration();
        boolean isNotificationSound = AppUtils.isNotificationTime(context);
        //震动
        if(isVibrate == 1 && isNotificationSound)
        {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        int isSound = UserPreferences.getInstance(context).getIsCloseSound();
        //声音
        if(isSound == 1 && isNotificationSound)
        {
            // Builds an android.resource URI from the package name and the id of
            // res/raw/notification.
            notification.sound = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.notification);
        }

		// Each branch below assigns an intent, so it is non-null when the PendingIntent is built.
		Intent contentIntent = null;
		switch (notificationBean.getType())
        {
			// Types 100 to 102 open the notice list with tab_index 0; types 103, 107 and 108 open
			// it with tab_index 1.
			case 100:
			case 101:
			case 102:
				contentIntent = new Intent(context, NoticeMsgListActivity.class);
				contentIntent.setAction("cn.ixverex.muguang.NoticeMsgListActivity");
				contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contentIntent.putExtra("tab_index",0);
                LogUtil.log("tab_index", "notice:" + 0);
				break;
			case 103:
			case 107:
			case 108:
				contentIntent = new Intent(context, NoticeMsgListActivity.class);
				contentIntent.setAction("cn.ixverex.muguang.NoticeMsgListActivity");
				contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				contentIntent.putExtra("tab_index",1);
                LogUtil.log("tab_index", "notice:" + 1);
				break;
            // Type 106 opens MainActivity with no action, flags or extras.
            case 106:
                contentIntent = new Intent(context, MainActivity.class);
                break;
			// System messages open the page PageTracker last recorded, via createTargetIntent.
			case 110://系统消息
                LogUtil.log("system_broadcast","system_broadcast");
                contentIntent = createTargetIntent(context);
				break;
			// Any type not listed above opens WelcomeActivity.
			default:
                contentIntent = new Intent(context, WelcomeActivity.class);
				break;
		}
		// The request code is the type, so different types get separate PendingIntents. With flags
		// 0, a later call for the same type and an equal intent (extras are not compared) returns
		// the existing PendingIntent, which keeps its original extras.
		PendingIntent contentPendIntent = PendingIntent.getActivity(context, notificationBean.getType(), contentIntent, 0);
		notification.contentIntent = contentPendIntent;
		// The notification id is also the type, so a second notification of the same type replaces
		// the one shown rather than stacking.
		notificationManager.notify(notificationBean.getType(), notification);
	}

	/**
	 * Removes every notification this app has posted, but only after showNotification has
	 * initialised the manager.
	 */
	public static void cancelAll()
    {
		if (notificationManager != null)
        {
			notificationManager.cancelAll();
		}
	}

    /**
     * Maps PageTracker.currentPage to the activity of the same name, and any name not
     * listed goes to WelcomeActivity. currentPage must be non-null here. The intent
     * carries no extras or flags. A new activity needs its own branch here to be reachable from a
     * type 110 notification.
     */
    public static Intent createTargetIntent(Context context)
    {
        Intent intent = null;
        // Names are matched exactly and case-sensitively, e.g. "MainActivity" gives MainActivity
        // while "mainactivity" gives WelcomeActivity.
        if(PageTracker.currentPage.equals("AboutActivity"))
        {
            intent = new Intent(context,AboutActivity.class);
            // Only this branch logs which page was chosen.
            LogUtil.log("system_broadcast","AboutActivity");
        }
        else if(PageTracker.currentPage.equals("BlackListActivity"))
        {
            intent = new Intent(context,BlackListActivity.class);
        }
        else if(PageTracker.currentPage.equals("ChatActivity"))
        {
            intent = new Intent(context,ChatActivity.class);
        }
        else if(PageTracker.currentPage.equals("ChatDynamicActivity"))
        {
            intent = new Intent(context,ChatDynamicActivity.class);
        }
        else if(PageTracker.currentPage.equals("DynamicMapActivity"))
        {
            intent = new Intent(context,DynamicMapActivity.class);
        }
        else if(PageTracker.currentPage.equals("EditUserInfoActivity"))
        {
            intent = new Intent(context,EditUserInfoActivity.class);
        }
        else if(PageTracker.currentPage.equals("FastChatActivity"))
        {
            intent = new Intent(context,FastChatActivity.class);
        }
        else if(PageTracker.currentPage.equals("FavourDynamicActivity"))
        {
            intent = new Intent(context,FavourDynamicActivity.class);
        }
        else if(PageTracker.currentPage.equals("FavourFriendsActivity"))
        {
            intent = new Intent(context,FavourFriendsActivity.class);
        }
        else if(PageTracker.currentPage.equals("FeedBackActivity"))
        {
            intent = new Intent(context,FeedBackActivity.class);
        }
        else if(PageTracker.currentPage.equals("LocalPicturePickActivity"))
        {
            intent = new Intent(context,LocalPicturePickActivity.class);
        }
        else if(PageTracker.currentPage.equals("MainActivity"))
        {
            intent = new Intent(context,MainActivity.class);
        }
        else if(PageTracker.currentPage.equals("MsgPushActivity"))
        {
            intent = new Intent(context,MsgPushActivity.class);
        }
        else if(PageTracker.currentPage.equals("MyDynamicActivity"))
        {
            intent = new Intent(context,MyDynamicActivity.class);
        }
        else if(PageTracker.currentPage.equals("MyInfoActivity"))
        {
            intent = new Intent(context,MyInfoActivity.class);
        }
        else if(PageTracker.currentPage.equals("NoticeDetailsActivity"))
        {
            intent = new Intent(context,NoticeDetailsActivity.class);
        }
        else if(PageTracker.currentPage.equals("NoticeMsgListActivity"))
        {
            intent = new Intent(context,NoticeMsgListActivity.class);
        }
        else if(PageTracker.currentPage.equals("OtherInfoActivity"))
        {
            intent = new Intent(context,OtherInfoActivity.class);
        }
        else if(PageTracker.currentPage.equals("PersionDynamicActivity"))
        {
            intent = new Intent(context,PersionDynamicActivity.class);
        }
        else if(PageTracker.currentPage.equals("PublishDynamicActivity"))
        {
            intent = new Intent(context,PublishDynamicActivity.class);
        }
        else if(PageTracker.currentPage.equals("SettingActivity"))
        {
            intent = new Intent(context,SettingActivity.class);
        }
        else if(PageTracker.currentPage.equals("TakePicture2Activity"))
        {
            intent = new Intent(context,TakePicture2Activity.class);
        }
        else if(PageTracker.currentPage.equals("UserInfoActivity"))
        {
            intent = new Intent(context,UserInfoActivity.class);
        }
        else if(PageTracker.currentPage.equals("UserProtocolActivity"))
        {
            intent = new Intent(context,UserProtocolActivity.class);
        }
        else if(PageTracker.currentPage.equals("ViewImageActivity"))
        {
            intent = new Intent(context,ViewImageActivity.class);
        }
        else if(PageTracker.currentPage.equals("NearbyBusinessesActivity"))
        {
            intent = new Intent(context,NearbyBusinessesActivity.class);
        }
        else if(PageTracker.currentPage.equals("DynamicDetailsActivity"))
        {
            intent = new Intent(context,DynamicDetailsActivity.class);
        }
        else if(PageTracker.currentPage.equals("BannerDetailsActivity"))
        {
            intent = new Intent(context,BannerDetailsActivity.class);
        }
        else if(PageTracker.currentPage.equals("TagCategorySelectionActivity"))
        {
            intent = new Intent(context,TagCategorySelectionActivity.class);
        }
        else if(PageTracker.currentPage.equals("TagEditActivity"))
        {
            intent = new Intent(context,TagEditActivity.class);
        }
        else if(PageTracker.currentPage.equals("PhotoMap2Activity"))
        {
            intent = new Intent(context,PhotoMap2Activity.class);
        }
        else if(PageTracker.currentPage.equals("NavigationActivity"))
        {
            intent = new Intent(context,NavigationActivity.class);
        }
        else if(PageTracker.currentPage.equals("StoreActivity"))
        {
            intent = new Intent(context,StoreActivity.class);
        }
        else if(PageTracker.currentPage.equals("WantToDynamicListActivity"))
        {
            intent = new Intent(context,WantToDynamicListActivity.class);
        }
        else if(PageTracker.currentPage.equals("WantToUserListActivity"))
        {
            intent = new Intent(context,WantToUserListActivity.class);
        }
        else
        {
            intent = new Intent(context,WelcomeActivity.class);
        }
        return intent;
    }
}
