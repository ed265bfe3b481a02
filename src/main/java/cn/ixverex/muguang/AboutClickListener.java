/*
 * Counts taps on a view of the about screen; each tenth tap resets the activity's counter and
 * shows a long toast with the channel, version name and version code, separated by spaces.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.ChannelUtil;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progress++;
        // Resetting to zero before the toast means the next toast needs ten more taps.
        if (activity.progress >= 10) {
            activity.progress = 0;
            Toast.makeText(
                    activity.context,
                    ChannelUtil.getChannel(activity.context) + " "
                            + AppUtils.getVersionName(activity.context) + " "
                            + AppUtils.getVersionCode(activity.context),
                    Toast.LENGTH_LONG).show();
        }
    }
}
