/*
 * Camera button handler. It shows the fragment's revealLayout first, then starts
 * TakePicture2Activity from the fragment's context, so the layout already covers the list when the
 * new screen appears.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ixverex.muguang.TakePicture2Activity;

/**
 * The camera button: covers the list with the reveal layout and opens the camera screen without a
 * transition; onResume hides the layout again.
 */
class TakePictureClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    TakePictureClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.revealLayout.setVisibility(View.VISIBLE);
        // The following overridePendingTransition(0, 0) must come right after startActivity to
        // drop the animation, and its cast requires fragment.context to be an Activity.
        fragment.context.startActivity(new Intent(fragment.context, TakePicture2Activity.class));
        ((Activity) fragment.context).overridePendingTransition(0, 0);
    }
}
