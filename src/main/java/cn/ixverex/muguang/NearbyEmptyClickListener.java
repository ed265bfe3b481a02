/*
 * Click listener for NearbyBusinessesActivity whose onClick is empty, so taps on its view do
 * nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class NearbyEmptyClickListener implements View.OnClickListener {

	final NearbyBusinessesActivity activity;

	NearbyEmptyClickListener(NearbyBusinessesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
	}
}
