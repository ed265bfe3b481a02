/*
 * Photo grid click handler: it shows the tapped photo in the crop view, then collapses the pick
 * panel so the crop area is visible.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.AdapterView;

import cn.ixverex.muguang.bean.PhotoUpImageItem;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class PickImageItemClickListener implements AdapterView.OnItemClickListener {
    final LocalPicturePickActivity activity;

    PickImageItemClickListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the grid adapter's current photo list, which is the one set by the
        // last album choice.
        PhotoUpImageItem item = activity.gridAdapter.getPhotos().get(position);
        String path = item.getImagePath();
        ImageLoader.getInstance().displayImage("file://" + path, activity.cropView, AppUtils.createImageOptions(R.drawable.default_user_image), null);
        activity.collapsePickPanel();
    }
}
