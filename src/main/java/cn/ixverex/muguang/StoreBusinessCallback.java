/*
 * Handles the store's business-info load, request type 73. On failure it toasts the message and
 * switches the empty view to state 2. On success it stores the dynamics, sets the title, fills the
 * adapter and rebuilds the list headers: a business header added once and a wanted-users header
 * rebuilt on each load. Each header that is added also raises the activity's page count by one.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.BusinessInfoBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.g.BusinessHeaderView;
import cn.ixverex.muguang.g.DynamicLoader;

class StoreBusinessCallback implements DataCallback3 {
	
	final StoreActivity activity;

	StoreBusinessCallback(
			StoreActivity StoreActivity1) {
		activity = StoreActivity1;
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType,
			String message) {
		switch (requestType) {
		// Only type 73 is handled; errors for any other request type are ignored.
		case 73:
			AppUtils.showToast(activity.context, message);
			activity.updateEmptyView(2);
			break;
		default:
			break;
		}		
		
	}

	@Override
	public void onSuccess(Bundle bundle, int callType, DataBean data) {
		switch (callType) {
		case 73:
			// A null DataBean falls through to the break and changes nothing on screen.
			if (data != null) {
		    	BusinessInfoBean market = (BusinessInfoBean)data.getData();
		    	if (market != null) {
		    		activity.dynamics = market.getDynamics();
		    		if (market.getBusiness() != null) {
		    			activity.titleView.setText(market.getBusiness().getName());
		    		}
		    		// An empty list sets empty state 1, but the adapter and headers are still
		    		// updated below.
		    		if (activity.dynamics.size() == 0) {
		    			activity.updateEmptyView(1);
		    		}
					activity.adapter.setDynamics(market.getDynamics());
					activity.adapter.notifyDataSetChanged();
					activity.wantedUsers = market.getUsers();
		    		if (market.getBusiness() != null) {
		    			// The business header is created only when none exists yet, so a reload
		    			// keeps the first header and does not raise the page count again.
		    			if (activity.businessLoader == null) {
		    				activity.page = activity.page + 1;
		    				activity.businessLoader = new BusinessHeaderView(activity.context, market.getBusiness());
		    				activity.listView.addHeaderView(activity.businessLoader);
		    			}
		    		}
		    		if (activity.wantedUsers != null && activity.wantedUsers.size() > 0) {
		    			// The old wanted-users header is removed before a new one is added, so
		    			// repeated loads never stack two copies.
		    			if (activity.dynamicLoader != null) {
		    				activity.listView.removeHeaderView(activity.dynamicLoader);
		    			}
		    			activity.page = activity.page + 1;
		    			activity.dynamicLoader = new DynamicLoader(activity.context, activity.wantedUsers);
		    			activity.dynamicLoader.setTitles("他们也想去 PEOPLE", "这里的时光 SHOP");
		    			activity.dynamicLoader.setBussinessId(market.getBusiness().getId());
		    			activity.listView.addHeaderView(activity.dynamicLoader);
		    		} else {
		    			if (activity.dynamicLoader != null) {
		    				activity.listView.removeHeaderView(activity.dynamicLoader);
		    			}
		    		}	
			    	return;
		    	} 	
	    		// A response whose payload is null is treated like an empty store.
	    		activity.updateEmptyView(1);
		    	return;
			}
			break;
		default:
			break;
		}
		
	}

}
