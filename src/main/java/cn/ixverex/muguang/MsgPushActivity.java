/*
 * Shows three push-notification switches for sound, vibration and do-not-disturb, sets them from
 * UserPreferences, and sends each change to the server with RemoteApi.modifyMsgSetting, using this
 * activity as the result callback. settingType is sent with the request and read again in
 * onSuccess to pick which local flag to flip and persist, so it must still name the same switch
 * when the response arrives. An error only shows its message and leaves the flags and preferences
 * untouched.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.zcw.togglebutton.ToggleButton;

public class MsgPushActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;

    private ToggleButton soundToggle;
    private ToggleButton vibrationToggle;
    private ToggleButton troubleToggle;

    /**
     * Starts at 1 (sound), and onSuccess uses the value it holds when the response arrives.
     */
    int settingType = 1;
    private String userId = "";

    /**
     * Local copies of the stored preference values; onSuccess flips them instead of reading the
     * toggle, so they must match the stored values when the screen is shown.
     */
    private int soundEnabled = 0;
    private int vibrationEnabled = 0;
    private int troubleEnabled = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting this activity from a context that is not an activity,
     * such as the application context.
     */
    public static void start(Context context) {
        Intent push_msg = new Intent(context, MsgPushActivity.class);
        push_msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(push_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_push);
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        backButton.setOnClickListener(MsgPushActivity.this);

        // The toggles must be found before loadToggleStates() reads preferences into them.
        soundToggle = ((ToggleButton) findViewById(R.id.tb_sound));
        vibrationToggle = ((ToggleButton) findViewById(R.id.tb_vibration));
        troubleToggle = ((ToggleButton) findViewById(R.id.tb_trouble));

        titleView.setText(getString(R.string.msg_push_title));
        // The user id is read before any toggle listener is attached, so every updateSetting call
        // has it.
        userId = UserPreferences.getInstance(this).getUserId();
        loadToggleStates();
        soundToggle.setOnToggleChanged(new PushTypeOneToggleListener(this));
        vibrationToggle.setOnToggleChanged(new PushTypeTwoToggleListener(this));
        troubleToggle.setOnToggleChanged(new PushTypeThreeToggleListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面埋点
        PageTracker.currentPage = "MsgPushActivity";
    }

    @Override
    public void onSuccess(Bundle requestArguments, int requestType, DataBean dataModel) {
        super.onSuccess(requestArguments, requestType, dataModel);
        switch (requestType) {
            // Request type 6 flips the local flag chosen by settingType and persists it. Unknown
            // setting types and other request types change nothing.
            case 6:
                // Example: with soundEnabled loaded as 0, a successful sound request sets it to 1
                // and stores 1 through setIsCloseSound; a second success stores 0 again.
                switch (settingType) {
                    case 1:
                        showToast("声音设置成功");
                        if (soundEnabled == 1) {
                            soundEnabled = 0;
                        } else {
                            soundEnabled = 1;
                        }
                        UserPreferences.getInstance(this).setIsCloseSound(soundEnabled);
                        break;
                    case 2:
                        showToast("震动设置成功");
                        if (vibrationEnabled == 1) {
                            vibrationEnabled = 0;
                        } else {
                            vibrationEnabled = 1;
                        }
                        UserPreferences.getInstance(this).setIsCloseVibration(vibrationEnabled);
                        break;
                    case 3:
                        showToast("防打扰设置成功");
                        if (troubleEnabled == 1) {
                            troubleEnabled = 0;
                        } else {
                            troubleEnabled = 1;
                        }
                        UserPreferences.getInstance(this).setIsOpenSleep(troubleEnabled);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Bundle requestArguments, int code, int requestType, String errorMessage) {
        // Only the message is shown; soundEnabled, vibrationEnabled, troubleEnabled and the stored
        // preferences stay unchanged.
        super.onError(requestArguments, code, requestType, errorMessage);
        showToast(errorMessage);
    }

    /**
     * 更新开关服务器设置
     */
    public void updateSetting(boolean flag) {
        // The boolean is sent as 1 for true and 0 for false together with the current settingType.
        // It is not stored here, since onSuccess flips the local flag.
        int flagStr = 0;
        if (flag) {
            flagStr = 1;
        } else {
            flagStr = 0;
        }
        RemoteApi.getInstance(getApplicationContext()).modifyMsgSetting(
                userId, settingType, flagStr, this);
    }

    /**
     * 页面加载
     */
    private void loadToggleStates() {
        // For each preference, a stored 0 turns its toggle off and any other value turns it on.
        soundEnabled = UserPreferences.getInstance(this).getIsCloseSound();
        if (soundEnabled == 0) {
            soundToggle.setToggleOff();
        } else {
            soundToggle.setToggleOn();
        }
        vibrationEnabled = UserPreferences.getInstance(this)
                .getIsCloseVibration();
        if (vibrationEnabled == 0) {
            vibrationToggle.setToggleOff();
        } else {
            vibrationToggle.setToggleOn();
        }
        troubleEnabled = UserPreferences.getInstance(this).getIsOpenSleep();
        if (troubleEnabled == 0) {
            troubleToggle.setToggleOff();
        } else {
            troubleToggle.setToggleOn();
        }
    }
}
