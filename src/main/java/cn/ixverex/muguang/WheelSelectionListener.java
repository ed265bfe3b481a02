/*
 * Turns a filterWheel position change into a click on the matching filter button of
 * TakePicture2Activity, acting only while panelIdle is true. Indexes 0 to 15 each map to one of
 * sixteen buttons in the order listed, and any other index is ignored.
 */
package cn.ixverex.muguang;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class WheelSelectionListener implements OnWheelChangedListener {
    final TakePicture2Activity activity;

    WheelSelectionListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel abstractWheel, int oldIndex, int newIndex) {
        // panelIdle is set by StartAnimatorsListener and cleared by ResetAnimatingListener, so
        // changes made while it is false are dropped, not queued.
        if (activity.panelIdle) {
            // Only the new index matters; for example, moving from 2 to 3 clicks filter6Button,
            // not filter3Button or filter4Button.
            switch (newIndex) {
                case 0:
                    // callOnClick runs the button's own listener directly, so the same selection
                    // path as a tap is taken.
                    activity.filter1Button.callOnClick();
                    break;
                case 1:
                    activity.filter2Button.callOnClick();
                    break;
                case 2:
                    activity.filter3Button.callOnClick();
                    break;
                case 3:
                    activity.filter6Button.callOnClick();
                    break;
                case 4:
                    activity.filter7Button.callOnClick();
                    break;
                case 5:
                    activity.filter8Button.callOnClick();
                    break;
                case 6:
                    activity.filter14Button.callOnClick();
                    break;
                case 7:
                    activity.filter15Button.callOnClick();
                    break;
                case 8:
                    activity.filter18Button.callOnClick();
                    break;
                case 9:
                    activity.filter20Button.callOnClick();
                    break;
                case 10:
                    activity.filter22Button.callOnClick();
                    break;
                case 11:
                    activity.filter23Button.callOnClick();
                    break;
                case 12:
                    activity.filter24Button.callOnClick();
                    break;
                case 13:
                    activity.filter26Button.callOnClick();
                    break;
                case 14:
                    activity.filter28Button.callOnClick();
                    break;
                case 15:
                    activity.filter33Button.callOnClick();
                    break;
            }
        }
    }
}
