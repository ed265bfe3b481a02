/*
 * Click listener for OtherInfoActivity whose onClick is empty, so taps on its view do nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class OtherInfoNoopClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;

	OtherInfoNoopClickListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
	}
}
