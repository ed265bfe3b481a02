/*
 * Supplies the image grid of one user's posts to a RecyclerView through the pull-to-zoom header
 * adapter base class. That base class calls getCount, onCreateContentView and onBindView. Each
 * cell shows the first image of one post. Tapping a cell hands the whole post list, tagged with
 * the user given to setUser, to DynamicImageClickListener. The post list, user and context are
 * package-visible because that listener reads them directly.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * 单个用户的所有动态
 * 
 */
public class DynamicImageAdapter extends com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter {
    /**
     * Kept by reference, so later changes to the caller's list show up on the next bind.
     */
    ArrayList<DynamicListBean> dynamics = null;
    Context context = null;
    private LayoutInflater inflater = null;
    private int dynamicCount = 0;
    private int imageSize = 5;
    private String currentUserId = "";
    UserInfoBean user = null;
    private ImageLoader imageLoader;

    public DynamicImageAdapter(Context context, ImageLoader imageLoader) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        // Replaces the default of 5 with 5 dp converted to pixels for this device.
        imageSize = AppUtils.dipToPx(this.context, 5.0F);
        currentUserId = UserPreferences.getInstance(context).getUserId();

    }

    public void setDynamics(ArrayList<DynamicListBean> dynamics) {
        this.dynamics = dynamics;
        // The count changes only for a non-empty list; null or an empty list leaves the previous
        // count in place.
        if (this.dynamics != null && this.dynamics.size() > 0) {
            this.dynamicCount = this.dynamics.size();
        }
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }


    @Override
    public int getCount() {
        return dynamics == null ? 0 : dynamics.size();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateContentView creates only DynamicImageViewHolder
        // instances.
        DynamicImageViewHolder viewHolder = (DynamicImageViewHolder) holder;
        bindImage(viewHolder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }
    public DynamicImageViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        Log.d("AdapterDebug", "onCreateContentView:" + viewType);
        return new DynamicImageViewHolder(inflater.inflate(R.layout.user_image_item_view, parent, false));
    }

    public void bindImage(DynamicImageViewHolder viewHolder, int position) {
        // A post whose image list is null is skipped, so its cell keeps whatever the recycled view
        // last showed.
        ArrayList<ImageBean> imageBeans = dynamics.get(position).getDynamic().getImgList();
        if (imageBeans != null) {
            // The width passed with the first image's URL is a third of the screen width, e.g. 360
            // on a screen 1080 pixels wide.
            imageLoader.displayImage(AppUtils.appendIndex(imageBeans.get(0).getUrl(), AppUtils.getScreenWidth(context) / 3), new ImageViewAware(viewHolder.imageView),
                    AppUtils.createExactImageOptions(R.drawable.default_user_image));
        }
    }

    public class DynamicImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout imageContainer;
        /**
         * Each holder gets its own click listener when it is created. The listener reads the
         * holder's layout position at click time, so it still points to the right post after the
         * holder is rebound.
         */
        public DynamicImageViewHolder(View view) {
            super(view);
            view.setOnClickListener(new DynamicImageClickListener(this, DynamicImageAdapter.this));
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            imageContainer = (LinearLayout) view.findViewById(R.id.ll_image);
        }
    }

}
