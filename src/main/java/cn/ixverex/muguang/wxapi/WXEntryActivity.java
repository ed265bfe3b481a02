/*
 * Shows nothing itself: onCreate routes to the main screen or to login from the login_state extra,
 * tells the splash to close and finishes.
 */
package cn.ixverex.muguang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.MainActivity;
import cn.ixverex.muguang.eventbus.WelcomeFinishEvent;

import de.greenrobot.event.EventBus;

//微信入口页面：启动页之后的跳转，1 进入主界面，0 进入登录页面
public class WXEntryActivity extends Activity {
    private static final String EXTRA_LOGIN_STATE = "login_state";

    public static void start(Context context, int loginState) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra(EXTRA_LOGIN_STATE, loginState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so any value other than 1, or no extra at all, leads to the
        // login page.
        if (getIntent().getIntExtra(EXTRA_LOGIN_STATE, 0) == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LoginActivity.start(this);
        }
        // The splash has handed on, so it closes.
        EventBus.getDefault().post(new WelcomeFinishEvent());
        // finish keeps this routing screen out of the back stack.
        finish();
    }
}
