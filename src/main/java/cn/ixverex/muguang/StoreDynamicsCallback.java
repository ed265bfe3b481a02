/*
 * Appends the next page of store dynamics, request type 77, to the activity's list and tells the
 * adapter to redraw. Errors are received but produce no action.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicsBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

class StoreDynamicsCallback implements DataCallback3 {
	
	final StoreActivity activity;

	StoreDynamicsCallback(
			StoreActivity StoreActivity1) {
		activity = StoreActivity1;
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType,
			String message) {
		
	}

	@Override
	public void onSuccess(Bundle bundle, int callType, DataBean data) {
		 switch (callType) {
			case 77:
				if (data != null) {
					DynamicsBean newDynamics = (DynamicsBean)data.getData();
					// Existing items are kept and the new page is added after them; the list is
					// only replaced when none has been loaded yet.
					if (activity.dynamics != null) {
						activity.dynamics.addAll(newDynamics.getDynamics());
					} else {
						activity.dynamics = newDynamics.getDynamics();
					}
					activity.adapter.notifyDataSetChanged();

				    // A null DataBean skips both the update and the redraw.
				    return;
				}
				break;
			default:
				break;
		}
		
	}

}
