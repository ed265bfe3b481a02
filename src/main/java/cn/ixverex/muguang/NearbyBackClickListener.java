/*
 * Finishes NearbyBusinessesActivity when its back view is clicked, without posting any event or
 * setting a result.
 */
package cn.ixverex.muguang;

import android.view.View;

class NearbyBackClickListener implements View.OnClickListener {
    final NearbyBusinessesActivity activity;

    NearbyBackClickListener(NearbyBusinessesActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
