/*
 * Selects a filter from the scrolling strip. The strip scrolls, and the highlight and white name
 * text move from extraButton's container to the clicked one. The clicked view's tag names the
 * filter to apply, and filterWheel jumps without animation to the index stored under the view's
 * id.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class FilterItemClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;

    FilterItemClickListener(TakePicture2Activity outer) {
        this.activity = outer;
    }

    public void onClick(View v) {
        if (activity.extraButton == v)
            return;
        // Centres the point half a button width past the container's left edge. With left 600,
        // screen 1080 and width 100 this gives 600 - 540 + 50 = 110, which puts 600 + 50 - 110 =
        // 540 at mid-screen.
        int scrolledWidth = ((LinearLayout) v.getParent()).getLeft() - activity.screenWidth/2 + v.getWidth()/2;
        activity.filterScroll.smoothScrollTo(scrolledWidth, 0);
        if (activity.extraButton != null) {
            if (activity.extraButton != v) {
                ((LinearLayout) activity.extraButton.getParent()).setSelected(false);
                TextView nameTV = (TextView) ((LinearLayout) activity.extraButton.getParent()).getChildAt(1);
                nameTV.setTextColor(activity.getResources().getColor(R.color.label_font_color));
            }
        }
        if (activity.extraButton != v) {
            ((LinearLayout) v.getParent()).setSelected(true);
            activity.extraButton = (ImageButton) v;
            activity.applyFilter((String) activity.extraButton.getTag());
        }
        TextView nameTV = (TextView) ((LinearLayout) v.getParent()).getChildAt(1);
        nameTV.setTextColor(activity.getResources().getColor(R.color.white));
        activity.filterWheel.setCurrentItem(((Integer) v.getTag(v.getId())).intValue(), false);
    }

}
