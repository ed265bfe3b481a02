/*
 * Feeds a list of local photo albums. Each row shows a bucket's name, its image count, and its
 * first image as a thumbnail, loaded from the file system by the ImageLoader the caller supplies.
 * The bucket list is held by reference and can be swapped with setBuckets. Nothing here calls
 * notifyDataSetChanged, so after a swap the caller must refresh the list. Row views are recycled
 * through an AlbumViewHolder stored in each view's tag.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.PhotoUpImageBucket;
import cn.ixverex.muguang.bean.PhotoUpImageItem;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 相册列表
 * 
 */
public class AlbumListAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<PhotoUpImageBucket> buckets = null;
    private ImageLoader imageLoader = null;

    public AlbumListAdapter(Context context, ImageLoader imageLoader, List<PhotoUpImageBucket> buckets) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until buckets are set.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets == null ? null : buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumViewHolder viewHolder = null;
        // A row is inflated only when there is no view to recycle. Its child views are looked up
        // once and cached in the tag, so later binds get them back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_album_list_item, null);
            viewHolder = new AlbumViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.album_image_imageview);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.album_name_textview);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.album_image_count_textview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        PhotoUpImageBucket bucket = buckets.get(position);
        viewHolder.nameView.setText(bucket.getBucketName());
        // Appending to an empty string turns the int count into text; passing the int alone would
        // make setText treat it as a string resource id.
        viewHolder.countView.setText(bucket.getCount() + "");

        String url = "file://" + ((PhotoUpImageItem) bucket.getImageList().get(0)).getImagePath();
        imageLoader.displayImage(url, new ImageViewAware(viewHolder.imageView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));

        return convertView;
    }

    /**
     * Holds the three child views of one row, so a bind does not search the layout again.
     */
    private class AlbumViewHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView countView;
    }

    public List<PhotoUpImageBucket> getBuckets() {
        return buckets;
    }

    public void setBuckets(List<PhotoUpImageBucket> buckets) {
        this.buckets = buckets;
    }
}
