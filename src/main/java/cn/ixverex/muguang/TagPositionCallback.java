/*
 * Keeps the activity's tag list in step with the tag view: a moved tag gets new fractional
 * coordinates, and a clicked tag opens the delete dialog.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.callbacks.TagActionListener;

class TagPositionCallback implements TagActionListener {

    final TakePicture2Activity takePictureActivity;

    TagPositionCallback(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onTagMoved(int index, int x, int y) {

        // positions are stored relative to the screen width
        takePictureActivity.tags.get(index).setScanX((double) x / takePictureActivity.screenWidth);
        // y is divided by screenWidth as well: with screenWidth 1080, a tag at (270, 540) stores
        // 0.25 and 0.5. index must be valid in tags.
        takePictureActivity.tags.get(index).setScanY((double) y / takePictureActivity.screenWidth);
    }

    @Override
    public void onTagClicked(int index, View view) {

        takePictureActivity.showDeleteTagDialog(index);
    }
}
