/*
 * Tells the WantToUserListActivity adapter that its data changed; as a Runnable it can be posted
 * so the call happens on the UI thread.
 */
package cn.ixverex.muguang;

class NotifyAdapterRunnable implements Runnable {
        final WantToUserListActivity.UiHelper outer;

        NotifyAdapterRunnable(WantToUserListActivity.UiHelper outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.activity.adapter.notifyDataSetChanged();
        }
    }
