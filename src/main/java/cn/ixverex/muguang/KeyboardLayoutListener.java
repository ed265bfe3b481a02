/*
 * Runs once, on the first global layout after it is registered, and hides the keyboard and panels
 * on the publish screen if the watched view nearly fills the screen.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final PublishDynamicActivity activity;
	final View view;

	KeyboardLayoutListener(
			PublishDynamicActivity publishdynamicactivity,
			View view1) {
		activity = publishdynamicactivity;
		view = view1;
	}

	@Override
	public void onGlobalLayout()
	{ 
		// A gap of at most 100 pixels counts as no soft keyboard, for example 1920 minus 1850
		// gives 70; the keyboardHidden flag must also already be true.
		if (AppUtils.getScreenHeight(activity.context) - view.getHeight() <= 100 && activity.keyboardHidden)
		{
			LogUtil.log("onGlobaLayout", "true");
			activity.keyboardHidden = true;
			activity.hideKeyboardAndPanels();
		}
		LogUtil.log("onGlobaLayout", "onGlobalayout");
		// Removing itself makes the check one-shot, so each new check needs another registration.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
