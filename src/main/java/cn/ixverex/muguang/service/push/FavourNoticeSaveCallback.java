/*
 * Runs after all stored praises have been deleted and saves the new notice list through
 * DBIntentService. Starting the save only here keeps it from running before the delete has
 * finished.
 */
package cn.ixverex.muguang.service.push;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

import java.util.ArrayList;

class FavourNoticeSaveCallback implements ServiceResultReceiver.ResultCallback {

	final FavourNoticeHandler favourNoticeHandler;
	final ArrayList noticeList;

	FavourNoticeSaveCallback(FavourNoticeHandler handler,
			ArrayList list) {
		super();
		favourNoticeHandler = handler;
		noticeList = list;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {

		// Uses the handler's context, and passes itself on so the next step can finish the chain.
		DBIntentService
				.startSaveDynamicPraises(
						favourNoticeHandler.context,
						noticeList,
						new ServiceResultReceiver(
								new Handler(),
								new FavourNoticeSyncCallback(this)));
	}
}
