package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.PhotoUpImageItem;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片
 * 
 */
public class PhotoGridAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<PhotoUpImageItem> photos;

    public PhotoGridAdapter(Context c, List<PhotoUpImageItem> p) {
        this.context = c;
        this.photos = p;

        // init assigns the context again and creates the inflater that getView uses.
        this.init(this.context);
    }

    private void init(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the photo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_image_item_view, null);

            holder = new PhotoGridViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }

        final String path = photos.get(position).getImagePath();

        String imageUrl = "file://" + path;

        ImageLoader.getInstance().displayImage(imageUrl, holder.image,
                AppUtils.createImageOptions(R.drawable.default_user_image), null);

        return convertView;
    }

    /**
     * Replaces the list without notifying the grid.
     */
    public void setPhotos(List<PhotoUpImageItem> p) {
        this.photos = p;
    }

    public List<PhotoUpImageItem> getPhotos() {
        return this.photos;
    }

    class PhotoGridViewHolder {
        ImageView image;
    }
}
