/*
 * Runs a keyword search for nearby shops. If the activity has coordinates, it hides the list and
 * hint bar, shows the loading bar and calls searchShopByLbs with the typed text, page 1 and
 * isDefault false. Results go to the activity's resultCallback.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class NearbySearchClickListener implements View.OnClickListener {

    final NearbyBusinessesActivity activity;

    NearbySearchClickListener(NearbyBusinessesActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // If either coordinate is still 0.0, the click does nothing and shows no message.
        if (activity.longitude != 0.0 && activity.latitude != 0.0) {

            activity.listView.setVisibility(View.GONE);
            activity.hintBarLayout.setVisibility(View.GONE);
            activity.loadingBar.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isDefault", false);
            RemoteApi.getInstance(activity.context).searchShopByLbs(bundle, activity.cityName,
                    activity.longitude, activity.latitude, activity.searchInput.getText()
                            .toString(), 1, activity.resultCallback);
        }
    }
}
