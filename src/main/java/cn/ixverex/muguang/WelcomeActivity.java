/*
 * Full-screen splash screen: it starts the analytics agent with the app key and channel, registers
 * with the EventBus, opens the "muguang_cache" preferences and, after a two-second delay, runs
 * LaunchAfterSplashRunnable. It closes itself when a WelcomeFinishEvent arrives on the main thread
 * and unregisters from the bus when destroyed.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixverex.muguang.eventbus.WelcomeFinishEvent;
import cn.ixverex.muguang.utils.ChannelUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;

import de.greenrobot.event.EventBus;

public class WelcomeActivity extends Activity {

	private SurfaceView surfaceView;

	ImageView imageView;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		
		com.umeng.analytics.MobclickAgent.startWithConfigure(new com.umeng.analytics.MobclickAgent.UMAnalyticsConfig(this, com.umeng.analytics.AnalyticsConfig.getAppkey(this), ChannelUtil.getChannel(this)));
		EventBus.getDefault().register(this);// 注册广播
		preferences = getApplicationContext().getSharedPreferences(
				"muguang_cache", Context.MODE_PRIVATE);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		imageView = ((ImageView) findViewById(R.id.imageView));

		final SurfaceHolder holder = surfaceView.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 2000 ms delay; the Handler is created on the main thread, so the runnable runs there.
		new Handler().postDelayed(new LaunchAfterSplashRunnable(this),2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread because of its onEventMainThread name; it needs the
	 * registration made in onCreate.
	 */
	public void onEventMainThread(WelcomeFinishEvent event) {
		finish();
	}

}
