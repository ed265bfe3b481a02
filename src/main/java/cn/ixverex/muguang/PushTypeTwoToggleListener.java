package cn.ixverex.muguang;

import com.zcw.togglebutton.ToggleButton;

class PushTypeTwoToggleListener implements ToggleButton.OnToggleChanged {

    final MsgPushActivity activity;

    PushTypeTwoToggleListener(MsgPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // Type 2 is set before updateSetting, which gets only the on or off state.
        activity.settingType = 2;
        activity.updateSetting(on);
    }
}
