/*
 * Switches TakePicture2Activity to the filter tab, marked by selectedTagIndex 2, and does nothing
 * if that tab is already active. Tag editing and reCameraButton are disabled, the filter tab takes
 * the on icon and dark text while the label tab goes light, and filterScroll slides back to
 * translation 0.
 */
package cn.ixverex.muguang;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;

class FilterTabClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    FilterTabClickListener(TakePicture2Activity outer) {
        this.activity = outer;
    }

    public void onClick(View view) {
        if (activity.selectedTagIndex != 2) {
            activity.selectedTagIndex = 2;
            activity.tagImageView.setEnabled(false);
            activity.reCameraButton.setEnabled(false);
            activity.actionFilterSelected.setVisibility(View.VISIBLE);
            activity.actionLabelSelected.setVisibility(View.INVISIBLE);
            activity.actionFilterIcon.setImageResource(R.drawable.icon_filter_on);
            activity.actionFilterName.setTextColor(Color.parseColor("#4f0d0d"));
            activity.actionFilterEnName.setTextColor(Color.parseColor("#4f0d0d"));
            activity.actionLabelIcon.setImageResource(R.drawable.icon_lable_off);
            activity.actionLabelName.setTextColor(Color.parseColor("#c3b2b2"));
            activity.actionLabelEnName.setTextColor(Color.parseColor("#c3b2b2"));
            // The 500 ms slide ends in FilterAnimationListener, which re-enables reCameraButton
            // and clicks the current filter.
            ObjectAnimator tl = ObjectAnimator.ofFloat(activity.filterScroll, "translationY", 0).setDuration(500);
            tl.addListener(new FilterAnimationListener(this));
            tl.start();
        }
    }
}
