package cn.ixverex.muguang;

import com.zcw.togglebutton.ToggleButton;

class PushTypeOneToggleListener implements ToggleButton.OnToggleChanged {

    final MsgPushActivity activity;

    PushTypeOneToggleListener(MsgPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // settingType must be set first, because updateSetting receives only the toggle state.
        activity.settingType = 1;
        activity.updateSetting(on);
    }
}
