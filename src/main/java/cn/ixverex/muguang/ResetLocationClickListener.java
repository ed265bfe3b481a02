/*
 * Returns the picture screen to its first state: the guide text is reset, the filter and label
 * actions are greyed, and the business and tags are cleared. A live camera replaces the captured
 * preview, and the same three toggle methods that ProcessPictureRunnable calls run again at the
 * end.
 */
package cn.ixverex.muguang;

import android.graphics.Color;
import android.view.View;

class ResetLocationClickListener implements View.OnClickListener {

    final TakePicture2Activity takePictureActivity;

    ResetLocationClickListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onClick(View view) {

        takePictureActivity.guideText.setText("添加消费场所\n输入你当前所在的商家");
        takePictureActivity.actionFilterSelected.setVisibility(View.INVISIBLE);
        takePictureActivity.actionLabelSelected.setVisibility(View.INVISIBLE);
        takePictureActivity.actionFilterIcon.setImageResource(R.drawable.icon_filter_off);
        takePictureActivity.actionFilterName.setTextColor(Color.parseColor("#c3b2b2"));
        takePictureActivity.actionFilterEnName.setTextColor(Color.parseColor("#c3b2b2"));
        takePictureActivity.actionLabelIcon.setImageResource(R.drawable.icon_lable_off);
        takePictureActivity.actionLabelName.setTextColor(Color.parseColor("#c3b2b2"));
        takePictureActivity.actionLabelEnName.setTextColor(Color.parseColor("#c3b2b2"));
        takePictureActivity.businessLocationName.setText("添加消费场所");
        takePictureActivity.selectedBusiness = null;
        takePictureActivity.selectedTagIndex = 0;

        if (takePictureActivity.tags != null) {
            // Counting down keeps each index valid even if removing a tag shifts the ones after
            // it; with 3 tags, it removes 2, then 1, then 0.
            for (int i = takePictureActivity.tags.size() - 1; i >= 0; i--) {
                takePictureActivity.tagImageView.removeTag(i);
            }
        }

        // Removing the preview and nulling the field lets ProcessPictureRunnable build a fresh
        // view on the next capture.
        if (takePictureActivity.gpuImageView != null) {

            takePictureActivity.cameraArea.removeView(takePictureActivity.gpuImageView);
            takePictureActivity.gpuImageView = null;
        }

        // A camera object whose getCamera() is null is started afresh; otherwise the existing
        // camera is resumed. Both paths make the surface and camera views visible again, reversing
        // what ProcessPictureRunnable hid.
        if (takePictureActivity.camera != null && takePictureActivity.camera.getCamera() == null) {

            takePictureActivity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            takePictureActivity.cameraView.setVisibility(View.VISIBLE);

            takePictureActivity.camera.start();

        } else {

            takePictureActivity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            takePictureActivity.cameraView.setVisibility(View.VISIBLE);

            takePictureActivity.camera.resume();
        }

        // The same three calls as in ProcessPictureRunnable, in the same order.
        takePictureActivity.toggleCameraButtons();
        takePictureActivity.toggleActionBarAndBottomBar();
        takePictureActivity.toggleEditMode();
    }
}
