/*
 * Fills a cluster marker's view with a photo. It asks the activity's pageListener for the view
 * that matches the count and item, then finds the photo ImageView in it. It then starts a
 * Universal Image Loader request, and the request's MarkerImageListener receives both the marker
 * and that view.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.ImageView;

import cn.ixverex.muguang.bean.DynamicMapClusterItemBean;
import cn.ixverex.muguang.utils.AppUtils;

import com.a.a.a.c;
import com.a.a.a.h;
import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * loads the photo of a cluster item into its marker view
 */
class ClusterItemRenderer implements h {

    final PhotoMapActivity activity;

    ClusterItemRenderer(PhotoMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(final Marker marker, final int count, final c clusterItem) {
        // The view comes from the activity's pageListener, so this renderer and the cluster layout
        // code work on the same inflated view.
        final View view = activity.pageListener.a(count,clusterItem);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);

        // The URL goes through AppUtils.appendIndex with 80 dp converted to pixels, and the
        // options are built from the default avatar drawable. The cast requires each item to be a
        // DynamicMapClusterItemBean.
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(((DynamicMapClusterItemBean) clusterItem).getUrl(),
                        AppUtils.dipToPx(activity.context,80)),
                new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon),
                new MarkerImageListener(marker,view));
    }
}
