/*
 * Turns a JSON push message into work for this user. dispatch parses it with Gson, filters it by
 * target user id or push type, and switches on the push type. Chat pushes go to ChatMessageHandler
 * or ChatNoticeHandler. Notice pushes go to FavourNoticeHandler. Update pushes go to
 * DynamicUpdateNotifier, and plain messages to PushNotifier. Type 99 logs the user out. The userId
 * is read once, when the dispatcher is built.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.bean.PushMessageBean;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.prefs.UserPreferences;

import com.google.gson.Gson;

public class PushDispatcher {

	private Context context = null;
	private String userId = "";

	public PushDispatcher(Context c) {

		this.context = c;
		userId = UserPreferences.getInstance(context).getUserId();

	}

	public void dispatch(String jsonMessage) {

		PushMessageBean pushMessage = null;
		pushMessage = parseMessage(jsonMessage);

		// A null parse result ends dispatch with no action.
		if (pushMessage == null) {
			return;
		}

		// Types 101, 109 and 110 are handled whatever their target id. Every other type, including
		// 99, needs the target to equal the stored userId. For example, type 100 for another user
		// is dropped.
		if (pushMessage.get_tId().equals(userId)
				|| pushMessage.get_pType() == 101
				|| pushMessage.get_pType() == 109
				|| pushMessage.get_pType() == 110) {
			switch (pushMessage.get_pType()) {
			case 99: // 账号已在其它设备上登录，退出当前账号
				
				// Preferences are cleared before the broadcast and before the login screen opens,
				// so later readers find no user.
				UserPreferences.getInstance(context).clear();
				
				Intent intent = new Intent("user_logout");
				context.sendBroadcast(intent);
				
				LoginActivity.start(context);
				 try {
					// Blocks the calling thread for two seconds before the event is posted.
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted as sticky, so EventBus keeps the event for subscribers that register
				// after it is posted.
				EventBus.getDefault().postSticky(new KickOutEvent("你的账号已在其它设备上登录"));

				break;
			// 100 and 101 both start a ChatMessageHandler. The only difference is the target check
			// done above.
			case 100:
				new ChatMessageHandler(context,pushMessage.get_fId(),pushMessage.get_pType());
				break;

			case 101:
				new ChatMessageHandler(context,pushMessage.get_fId(),pushMessage.get_pType());
                break;

			case 102:
				new ChatNoticeHandler(context,pushMessage.get_fId(),pushMessage.get_pType());
				break;
			case 103:
				// Types 103, 107 and 108 all start FavourNoticeHandler, and types 106 and 109 both
				// start DynamicUpdateNotifier. Any type not listed does nothing.
				new FavourNoticeHandler(context,pushMessage.get_pType());
				break;
			case 106:
				new DynamicUpdateNotifier(context, pushMessage.get_pType(), pushMessage.getfName());
				break;
			case 108:
				new FavourNoticeHandler(context,pushMessage.get_pType());
				break;
			case 107:
				new FavourNoticeHandler(context,pushMessage.get_pType());
				break;
			case 109:
				new DynamicUpdateNotifier(context, pushMessage.get_pType(),pushMessage.getfName());
				break;
			case 110:
				new PushNotifier(context, pushMessage.getMsg(), pushMessage.get_pType());
				break;
			}

		}
	}

	/**
	 * Throws to the caller if Gson cannot parse the string.
	 */
	private PushMessageBean parseMessage(String paramString) {

		return new Gson().fromJson(paramString, PushMessageBean.class);

	}

}
