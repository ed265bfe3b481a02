/*
 * Second step of a chain of service calls: when the first step reports back, it asks
 * DBIntentService to save the held list for the activity and hands the outcome to a
 * ListSaveResultCallback.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.os.Handler;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

import java.util.ArrayList;

class ListSaveCallback implements ServiceResultReceiver.ResultCallback {
    final BaseSupportActivity outer;
final ArrayList items;
    ListSaveCallback(BaseSupportActivity h, ArrayList a) {
    	outer=h;
    	items=a;
		
		
	}
	@Override
	public void onResult(int resultCode, Bundle resultData) {
		ListSaveResultCallback remoteListcb = new ListSaveResultCallback(this);
		DBIntentService.startSaveDynamicPraises(
				outer, items,
				new ServiceResultReceiver(
						new Handler(), remoteListcb));
	}
}
