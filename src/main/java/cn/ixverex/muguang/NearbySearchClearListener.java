/*
 * Clears NearbyBusinessesActivity's search input on click; it does not start a new search.
 */
package cn.ixverex.muguang;

import android.view.View;

class NearbySearchClearListener implements View.OnClickListener {

    final NearbyBusinessesActivity activity;

    NearbySearchClearListener(NearbyBusinessesActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
