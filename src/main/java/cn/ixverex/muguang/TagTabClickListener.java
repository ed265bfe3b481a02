/*
 * Switches TakePicture2Activity to the label tab, marked by selectedTagIndex 1, and does nothing
 * when that tab is already active. It enables tag editing, restyles both tabs, hides the filter
 * panel and opens TagEditActivity unless five tags already exist.
 */
package cn.ixverex.muguang;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class TagTabClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    TagTabClickListener(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        if (activity.selectedTagIndex != 1) {
            activity.selectedTagIndex = 1;
            activity.tagImageView.setEnabled(true);
            activity.guideText.setText("长按标签可进行删除");
            activity.actionFilterSelected.setVisibility(View.INVISIBLE);
            activity.actionLabelSelected.setVisibility(View.VISIBLE);
            activity.actionFilterIcon.setImageResource(R.drawable.icon_filter_off);
            activity.actionFilterName.setTextColor(Color.parseColor("#c3b2b2"));
            activity.actionFilterEnName.setTextColor(Color.parseColor("#c3b2b2"));
            activity.actionLabelIcon.setImageResource(R.drawable.icon_lable_on);
            activity.actionLabelName.setTextColor(Color.parseColor("#4f0d0d"));
            activity.actionLabelEnName.setTextColor(Color.parseColor("#4f0d0d"));
            // The panel slides up by panelHeight over 300 ms only from its shown position of 0,
            // which FilterTabClickListener restores; EnableButtonAnimatorListener then re-enables
            // reCameraButton.
            if (activity.filterScroll.getTranslationY() == 0) {
                ObjectAnimator tl = ObjectAnimator.ofFloat(activity.filterScroll, "translationY", -activity.panelHeight).setDuration(300);
                tl.addListener(new EnableButtonAnimatorListener(this));
                tl.start();
            }
            // This flag is cleared even when the tag cap stops the editor from opening.
            activity.releaseCameraOnPause = false;
            // As in TagEditClickListener, four tags still allow the editor, and five or more show
            // a toast.
            if (activity.tags.size() >= 5) {
                Toast.makeText(activity.context, "标签不能再多啦！", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity.context, TagEditActivity.class);
                intent.putExtra("bussinessType", 1);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
