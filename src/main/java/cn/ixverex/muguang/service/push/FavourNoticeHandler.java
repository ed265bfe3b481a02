/*
 * Asks the server for notices newer than the stored last request time and handles the reply
 * itself. On request type 56 with new notices, it alerts the user, and it replaces the local
 * praise list. The replacement chains DBIntentService calls: first delete all stored praises, then
 * FavourNoticeSaveCallback saves the new list, then FavourNoticeSyncCallback posts the events. The
 * request starts in the constructor, so creating the object is enough to trigger it.
 */
package cn.ixverex.muguang.service.push;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;
import cn.ixverex.muguang.bean.JsonParamsBean;
import cn.ixverex.muguang.bean.NotificationBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;

/**
 * Fetches notices newer than the stored request time. For request type 56 it notifies the user and
 * resyncs the local praise list.
 */
public class FavourNoticeHandler implements DataCallback3 {

	Context context = null;
	private String userId = "";
	private int noticeType = 0;

	public FavourNoticeHandler(Context context, int noticeType) {
		this.context = context;
		this.noticeType = noticeType;
		userId = UserPreferences.getInstance(this.context).getUserId();

		// The time comes from UserPreferences and is passed as the lower bound for the query.
		long lastRequestTime = UserPreferences.getInstance(this.context)
				.getLastNoticeRequestTime();
		// 查询点赞消息
		RemoteApi.getInstance(this.context).queryNewNotice(userId,
				lastRequestTime, this);

	}

	@Override
	public void onSuccess(Bundle resultData, int requestType, DataBean data) {
		switch (requestType) {
		// Only request type 56 is handled; other request types and failures do nothing.
		case 56:
			// A null payload skips both the alert and the sync.
			FavourNoticeListBean noticeListBean = (FavourNoticeListBean) data
					.getData();

			if (noticeListBean != null) {

				ArrayList<FavourNoticeBean> noticeList = noticeListBean
						.getNoticeList();

				// 有未读消息才弹出通知，有一条更新即可
				if (noticeListBean.getNewNoticeNum() > 0) {
					// push通知
					LogUtil.log("activityNum", "num:"
							+ PageTracker.activeCount.get());
					if (PageTracker.activeCount.get() == 0) {
						if (noticeList != null && noticeList.size() > 0) {
							// Only the first notice in the list decides the alert text.
							FavourNoticeBean notice = noticeList.get(0);
							String nickName = notice.getFromNickname();
							notice.getJsonParams();
							JsonParamsBean jsonParamsBean = JsonUtils
									.parseJsonParams(notice.getJsonParams());

							String tickertitle = "";

							// Type 1 gives "nickname:content".
							if (notice.getNoticeType() == 1) {

								tickertitle = nickName + ":"
										+ notice.getContent();

							} else if (notice.getNoticeType() == 3) {
								// Type 3 counts as a follow only for attention 1 or 3. Any other
								// value leaves the ticker empty, and the notification is still
								// shown.
								int attention = jsonParamsBean.getAttention();
								if (attention == 1 || attention == 3) {
									// 是关注
									tickertitle = nickName + ":关注了你,快去看看吧";
								} else {
									// 是取消关注
									tickertitle = "";
								}

							} else if (notice.getNoticeType() == 4) {

								// Type 4 gets fixed text. Any other notice type keeps the empty
								// ticker.
								tickertitle = "系统通知";

							}
							NotificationBean nb = new NotificationBean();
							nb.setTickerTitle(tickertitle);
							nb.setTitle("目光");
							nb.setDescription(tickertitle);
							// noticeType is the push type given to the constructor, not the
							// notice's own type.
							nb.setType(noticeType);
							NotificationHelper.showNotification(context, nb);

						}
					} else {
						int shake = UserPreferences.getInstance(context)
								.getIsCloseVibration();
						boolean isNitificationTime = AppUtils
								.isNotificationTime(context);
						// Sound plays when the stored flag equals 1 and isNotificationTime is
						// true. Vibration uses its own flag and the same time check.
						if (UserPreferences.getInstance(context)
								.getIsCloseSound() == 1 && isNitificationTime) {
							AppUtils.playNotificationSound(context);
						}
						if (shake == 1 && isNitificationTime) {
							AppUtils.vibrate2(context);
						}
					}

				}

				// 同步本地列表数据
				if (noticeList != null && noticeList.size() > 0) {
					
					// Deletion runs first, and the save is started only from its callback. This
					// makes the local list a copy of noticeList rather than a merge with older
					// rows.
					DBIntentService.startDeleteAllDynamicPraise(context, new ServiceResultReceiver(
							new Handler(), new FavourNoticeSaveCallback(this, noticeList)));

				}else if(noticeListBean.getNewNoticeNum() > 0){
					// When the count is positive but no list came back, NoticeEvent is posted
					// directly, because there is nothing to save.
					EventBus.getDefault().post(new NoticeEvent(1));
				}
			}

			break;

		}

	}

	@Override
	public void onError(Bundle resultData, int code, int requestType,
			String errorMessage) {

	}

}
