/*
 * Posts a FriendStatusEvent and alerts the user about a friend's update, all inside the
 * constructor. With no page active in PageTracker, it shows a system notification built from
 * fromName. Otherwise it plays a sound or vibrates, depending on preferences and the
 * notification-time check.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.content.Context;

import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.eventbus.FriendStatusEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

public class DynamicUpdateNotifier{
	private Context context = null;
	private int pushType = 0;
	private String fromName = "";

	public DynamicUpdateNotifier(Context context, int pushType,String fromName){
		this.context = context;
		this.pushType = pushType;
		this.fromName = fromName;
		// Posted before the alert, whichever branch follows.
		EventBus.getDefault().post(new FriendStatusEvent(1));
		
		LogUtil.log("activityNum", "num:"+ PageTracker.activeCount.get());
		if(PageTracker.activeCount.get() == 0){
			// For example, a fromName of "X" gives the text "X:更新了一条动态,快去看一下".
			String content = fromName+":更新了一条动态,快去看一下";
			NotificationBean notification = new NotificationBean();
			notification.setTickerTitle(content);
			notification.setTitle("目光");
			notification.setDescription(content);
			notification.setType(pushType);
			NotificationHelper.showNotification(context, notification);
		}else{
			int shake = UserPreferences.getInstance(context).getIsCloseVibration();
			boolean isNitificationTime = AppUtils.isNotificationTime(context);
			// Sound needs the stored flag to equal 1 and the time check to pass.
			if(UserPreferences.getInstance(context).getIsCloseSound() == 1 && isNitificationTime){
				AppUtils.playNotificationSound(context);
			}
			// Vibration is checked separately, using its own flag and the same time check.
			if(shake == 1 && isNitificationTime){
				AppUtils.vibrate2(context);
			}
		}
	}

}
