/*
 * Receives the device's photo buckets from PhotoBucketLoader and fills the picker with them: the
 * album list adapter, a photo grid for the first bucket, and a preview of that bucket's first
 * image in the crop view. Adapters are created on the first delivery; on later deliveries the
 * album adapter is refreshed.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.adapter.AlbumListAdapter;
import cn.ixverex.muguang.adapter.PhotoGridAdapter;
import cn.ixverex.muguang.bean.PhotoUpImageBucket;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.PhotoBucketLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class BucketsLoadedCallback implements PhotoBucketLoader.OnBucketsLoadedListener {
    final LocalPicturePickActivity activity;

    BucketsLoadedCallback(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBucketsLoaded(List<PhotoUpImageBucket> buckets) {
        for (PhotoUpImageBucket bucket : buckets) {

        }
        // An existing album adapter is reused, so the list keeps its adapter across reloads.
        if (activity.albumAdapter == null) {
            activity.albumAdapter = new AlbumListAdapter(activity.context, ImageLoader.getInstance(), buckets);
        }
        else {
            activity.albumAdapter.setBuckets(buckets);
        }
        // At least one bucket is expected, because get(0) throws on an empty list.
        PhotoUpImageBucket firstBucket = buckets.get(0);
        // The grid adapter is replaced on every load, unlike the album adapter.
        activity.gridAdapter = new PhotoGridAdapter(activity.context, firstBucket.getImageList());
        activity.gridView.setAdapter(activity.gridAdapter);

        // When the first bucket has no images, the preview is skipped and the crop view is left
        // unchanged.
        if (!firstBucket.getImageList().isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + firstBucket.getImageList().get(0).getImagePath(), activity.cropView, AppUtils.createImageOptions(R.drawable.default_user_image), null);
        }
        activity.albumList.setAdapter(activity.albumAdapter);
        activity.albumAdapter.notifyDataSetChanged();
    }
}
