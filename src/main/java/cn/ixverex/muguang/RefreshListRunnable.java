/*
 * Ends the refreshing state of WantToUserListActivity's list view when run, so it can be posted to
 * the UI thread.
 */
package cn.ixverex.muguang;

class RefreshListRunnable implements Runnable {
        final WantToUserListActivity.UiHelper outer;

        RefreshListRunnable(WantToUserListActivity.UiHelper outer) {
            this.outer = outer;
        }

        public void run() {
            outer.activity.listView.onRefreshComplete();
        }
    }
