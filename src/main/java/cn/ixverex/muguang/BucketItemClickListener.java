/*
 * Album-list click handler for the picture picker. It takes the tapped bucket's images, shows them
 * in the photo grid, and slides the pager over to the grid page.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.AdapterView;

import cn.ixverex.muguang.adapter.PhotoGridAdapter;
import cn.ixverex.muguang.bean.PhotoUpImageBucket;
import cn.ixverex.muguang.bean.PhotoUpImageItem;

import java.util.List;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
    final LocalPicturePickActivity activity;

    BucketItemClickListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the album adapter's bucket list, which is the same list the album
        // page displays.
        PhotoUpImageBucket bucket = activity.albumAdapter.getBuckets().get(position);
        List<PhotoUpImageItem> images = bucket.getImageList();
        // The grid adapter is built on first use; after that, only its photo list is swapped in
        // place.
        if (activity.gridAdapter == null) {
            activity.gridAdapter = new PhotoGridAdapter(activity.context, images);
            activity.gridView.setAdapter(activity.gridAdapter);
            activity.gridAdapter.notifyDataSetChanged();
        }
        else {
            activity.gridAdapter.setPhotos(images);
            activity.gridAdapter.notifyDataSetChanged();
        }
        // Page 1 is the grid view in PickPagerAdapter, and page 0 is the album list.
        activity.pager.setCurrentItem(1, true);
    }
}
