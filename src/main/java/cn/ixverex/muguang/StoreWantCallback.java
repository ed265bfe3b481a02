/*
 * Handles the want-to-go button on a store dynamic. It first records the clicked position and
 * views on the activity. A dynamic with no business id, or with id "0", is toggled only on this
 * device: its flag, count, label and icon change at once. Any other dynamic is sent to the
 * activity's add or remove want request, and the screen is not changed here.
 */
package cn.ixverex.muguang;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.listener.DynamicFavourListener;

class StoreWantCallback implements DynamicFavourListener {
	
	final StoreActivity activity;

	StoreWantCallback(StoreActivity storeactivity) {
		activity = storeactivity;
	}
	
	@Override
	public void onFavourClick(DynamicBean dynamicBean, int position, TextView textView, ImageView wantImageView) {
		String bussinessId = dynamicBean.getBusinessId();
		// These fields stay on the activity so later code can find which row and views to update.
		activity.currentPosition = position;
		activity.wantCountView = textView;
		activity.wantIconView = wantImageView;
    	if (TextUtils.isEmpty(bussinessId) || bussinessId.equals("0")) {
    		if (dynamicBean.getIsWantTo() == 0) {
    			// The entry is looked up in the activity's list by position rather than taken from
    			// dynamicBean, so the list's copy is the one changed.
    			DynamicBean dynamic = activity.dynamics.get(activity.currentPosition).getDynamic();
    			dynamic.setIsWantTo(1);
    			// Adding one to a count of 4 gives 5 and the label "5想去".
    			int wantNum = dynamic.getTotalWantNum() + 1;
    			dynamic.setTotalWantNum(wantNum);
    			activity.wantCountView.setText(wantNum + "想去");
    			activity.wantIconView.setImageResource(R.drawable.icon_favour_select);
    		} else {
    			DynamicBean dynamic = activity.dynamics.get(activity.currentPosition).getDynamic();
    			dynamic.setIsWantTo(0);
    			int wantNum = dynamic.getTotalWantNum() - 1;
    			dynamic.setTotalWantNum(wantNum);
    			// If the count drops to zero, for example from 1, the label shows "想去" with no
    			// number.
    			if (wantNum > 0) {
       				activity.wantCountView.setText(wantNum + "想去");
        		} else {
       				activity.wantCountView.setText("想去");
        		}
    			activity.wantIconView.setImageResource(R.drawable.icon_favour_unselect);
    		}
    	} else {
	    	// The current want flag picks the request: 0 sends an add, any other value sends a
	    	// remove.
	    	if (dynamicBean.getIsWantTo() == 0) {
	    		activity.requestAddWant(bussinessId, dynamicBean.getKey(), dynamicBean.getUserId());	
	    	} else {
	    		activity.requestRemoveWant(bussinessId, dynamicBean.getKey(), dynamicBean.getUserId());	
	    	}
    	}
	}

}
