/*
 * Sizes itself to the screen width and half that in height, e.g. 1080 by 540, with
 * AbsListView.LayoutParams so it can sit in a ListView as a header, and fills that space with a
 * ViewPager. The inner adapter builds one cropped ImageView per banner on demand and drops it when
 * the pager destroys the page.
 */
package cn.ixverex.muguang.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.BannerBean;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * 推荐列表头部的横幅：可左右翻页的封面图，点击打开横幅详情。
 */
public class BannerHeaderView extends FrameLayout {
    final Context context;
    final ArrayList<BannerBean> banners;

    public BannerHeaderView(Context context, ArrayList<BannerBean> banners) {
        super(context);
        this.context = context;
        this.banners = banners;
        int width = AppUtils.getScreenWidth(context);
        setLayoutParams(new AbsListView.LayoutParams(width, width / 2));
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new BannerPagerAdapter());
        addView(pager, new LayoutParams(width, width / 2));
    }

    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerBean banner = banners.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover URL goes through AppUtils.appendIndex with the screen width before
            // loading, and the image view is wrapped in ImageViewAware for the loader.
            ImageLoader.getInstance().displayImage(AppUtils.appendIndex(banner.getCover(), AppUtils.getScreenWidth(context)),
                    new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.color.image_loader_default_color));
            imageView.setOnClickListener(new BannerClickListener(context, banner));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, so the container keeps only the pages the
            // pager still holds.
            container.removeView((View) object);
        }
    }
}
