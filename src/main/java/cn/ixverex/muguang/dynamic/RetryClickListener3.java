/*
 * Click handler for the empty-view icon. It repeats requestNearbyDynamics with the current
 * coordinates and cursor, which does nothing while both coordinates are 0.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final CityDynamicFragment owner;

    RetryClickListener3(CityDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestNearbyDynamics();
    }
}
