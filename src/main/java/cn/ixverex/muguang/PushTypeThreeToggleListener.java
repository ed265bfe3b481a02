package cn.ixverex.muguang;

import com.zcw.togglebutton.ToggleButton;

class PushTypeThreeToggleListener implements ToggleButton.OnToggleChanged {

    final MsgPushActivity activity;

    PushTypeThreeToggleListener(MsgPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // Type 3 is set before updateSetting, which gets only the on or off state.
        activity.settingType = 3;
        activity.updateSetting(on);
    }
}
