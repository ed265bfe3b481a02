/*
 * Opens the nearby businesses screen with no transition animation, after first clearing the
 * picture activity's releaseCameraOnPause flag.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.view.View;

class NearbyBusinessClickListener implements View.OnClickListener {

    final TakePicture2Activity takePictureActivity;

    NearbyBusinessClickListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onClick(View view) {

        // Cleared before startActivity, because launching the new screen pauses this one.
        takePictureActivity.releaseCameraOnPause = false;

        Intent intent = new Intent(takePictureActivity.context,
                NearbyBusinessesActivity.class);
        takePictureActivity.startActivity(intent);
        takePictureActivity.overridePendingTransition(0, 0);
    }
}
