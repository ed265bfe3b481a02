/*
 * A click handler whose onClick is empty. It only keeps a reference to a ChatDynamicActivity.
 */
package cn.ixverex.muguang;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ChatDynamicActivity activity;

    NoOpClickListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
