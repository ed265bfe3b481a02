/*
 * Closes the photo map screen when the attached view is clicked by calling finish on the held
 * activity.
 */
package cn.ixverex.muguang;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final PhotoMapActivity activity;
    BackClickListener(PhotoMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
