/*
 * Opens TagEditActivity to add a tag unless the filter tab (selectedTagIndex 2) is active, and
 * styles the label tab as selected; selectedTagIndex itself is left unchanged.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class TagEditClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    TagEditClickListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        if (activity.selectedTagIndex != 2) {
            // Five tags is the cap: with four the editor opens, and with five or more a toast
            // shows instead.
            if (activity.tags.size() >= 5) {
                Toast.makeText(activity.context, "标签不能再多啦！", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared before the editor starts; ReleaseCameraRunnable is what sets it true
                // again.
                activity.releaseCameraOnPause = false;
                Intent intent = new Intent(activity.context, TagEditActivity.class);
                intent.putExtra("bussinessType", 1);
                activity.startActivity(intent);
                // Zero resources for both transitions turn off the switch animation.
                activity.overridePendingTransition(0, 0);
                activity.actionFilterSelected.setVisibility(View.INVISIBLE);
                activity.actionLabelSelected.setVisibility(View.VISIBLE);
                activity.actionFilterIcon.setImageResource(R.drawable.icon_filter_off);
                activity.actionFilterName.setTextColor(Color.parseColor("#c3b2b2"));
                activity.actionFilterEnName.setTextColor(Color.parseColor("#c3b2b2"));
                activity.actionLabelIcon.setImageResource(R.drawable.icon_lable_on);
                activity.actionLabelName.setTextColor(Color.parseColor("#4f0d0d"));
                activity.actionLabelEnName.setTextColor(Color.parseColor("#4f0d0d"));
                activity.guideText.setText("长按标签可进行删除");
            }
        }
    }
}
