/*
 * Closes the version dialog and acts on the version code: code 3 broadcasts a "user_logout"
 * intent, code 1 stores today's formatted date as the client-update mark in user preferences, and
 * any other code only closes the dialog.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

class VersionActionListener implements View.OnClickListener {
    final BaseSupportActivity outer;

    final Dialog dialog;
    final VersionBean version;


    VersionActionListener(BaseSupportActivity h, Dialog d, VersionBean v) {
    	outer=h;
    	dialog=d;
    	version=v;
		
		
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		int versionCode = version.getCode();
		if (versionCode == 3) {
			Intent intent = new Intent(
					"user_logout");
			outer.sendBroadcast(intent);
		} else if (versionCode == 1) {
			 UserPreferences
			.getInstance(outer)
			.setClientUpdate(
					AppUtils.formatDay(System
							.currentTimeMillis()));
		}
		
	}
}
