/*
 * Launches TagEditActivity with the chosen category under the extra key "bussinessType". It then
 * finishes the category screen, so Back does not return to it.
 */
package cn.ixverex.muguang;

import android.content.Intent;

class OpenTagEditRunnable implements Runnable {

    final FabMenuListener listener;

    OpenTagEditRunnable(FabMenuListener l) {

        this.listener = l;
    }

    @Override
    public void run() {

        Intent intent = new Intent(listener.categoryActivity.context, TagEditActivity.class);
        // Holds 1 to 4 when a category button was pressed.
        intent.putExtra("bussinessType", listener.categoryActivity.selectedIndex);
        listener.categoryActivity.startActivity(intent);
        listener.categoryActivity.overridePendingTransition(0, 0);
        listener.categoryActivity.finish();
    }
}
