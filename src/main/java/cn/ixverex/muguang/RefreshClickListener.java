/*
 * Reloads WantToDynamicListActivity's data on click by calling loadData; the clicked view is
 * ignored.
 */
package cn.ixverex.muguang;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final WantToDynamicListActivity activity;

    RefreshClickListener(WantToDynamicListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadData();
    }

}
