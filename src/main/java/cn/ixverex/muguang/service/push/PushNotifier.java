/*
 * Shows a system notification with the push text, but only when PageTracker counts no active
 * pages. Unlike the other notifiers, it plays no sound and does not vibrate when a page is active.
 */
package cn.ixverex.muguang.service.push;

import android.content.Context;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

public class PushNotifier {

	public PushNotifier(Context context, String msg, int pushType) {

		// Any nonzero count skips the notification entirely.
		if (PageTracker.activeCount.get() == 0) {
			// push通知
			NotificationBean notification = new NotificationBean();
			notification.setTickerTitle(msg);
			notification.setTitle(context.getResources().getString(
					R.string.push_title));
			notification.setDescription(msg);
			notification.setType(pushType);
			NotificationHelper.showNotification(context, notification);

		}

	}

}
