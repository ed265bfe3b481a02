/*
 * Builds an image picking screen with an ImageCropView at the top and a NoScrollViewPager below
 * it, whose pages come from PickPagerAdapter. A photo grid with a back-button header and an album
 * list are inflated here, outside the layout. onCreate sizes and places the pager from the screen
 * metrics, works out the collapsed and expanded offsets, and wires the grid, album list, handle
 * and buttons to listener classes that are given this activity. expandPickPanel and
 * collapsePickPanel animate the handle image. loadAlbums starts a PhotoBucketLoader whose results
 * arrive through BucketsLoadedCallback.
 */
package cn.ixverex.muguang;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixverex.muguang.adapter.AlbumListAdapter;
import cn.ixverex.muguang.adapter.PhotoGridAdapter;
import cn.ixverex.muguang.component.NoScrollViewPager;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.PhotoBucketLoader;

import com.github.ksoichiro.android.observablescrollview.ObservableNomalGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

/**
 * 本地图片选择
 */
public class LocalPicturePickActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Fields without an access modifier are package-private, so listener classes in this package
     * that are given the activity can read and write them.
     */
    ImageCropView cropView;
    ObservableNomalGridView gridView;
    ListView albumList;
    private Button okButton;
    private ImageView backView;
    PhotoGridAdapter gridAdapter;
    private RelativeLayout headerLayout;
    int headerHeight;
    int toolbarHeight;
    private int statusBarHeight;

    private int screenWidth;
    /**
     * Column list for a MediaStore image query: row id, file path, modification date, MIME type
     * and the bucket_id column.
     */
    private static final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.MIME_TYPE, "bucket_id"};
    private int thumbSize;
    private float startY = 0;
    private boolean isDragging = false;
    boolean isExpanded = false;

    float touchDownY;
    private float lastTouchY = 0;
    private boolean isAnimating = false;
    float dragOffsetY = 0;
    int[] location = new int[2];
    int expandedOffset = 0;
    int collapsedOffset = 0;
    int gridHeight = 0;
    int dragDirection = 0;
    Context context;
    AlbumListAdapter albumAdapter;
    NoScrollViewPager pager;
    ImageView handleView;
    private LayoutInflater inflater = null;

    /**
     * This is created during field initialisation, before onCreate runs, so it receives the
     * activity before any views exist.
     */
    private PagerAdapter pagerAdapter = new PickPagerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_picture_pick);
        context = this;
        inflater = LayoutInflater.from(context);
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        screenWidth = AppUtils.getScreenWidth(this);
        // For example, 120 dp at density 3 gives 360 px.
        thumbSize = dpToPx(this, 120);
        cropView = (ImageCropView) findViewById(R.id.image);

        cropView.setImageResource(R.drawable.default_dynamic_image);
        // These three are inflated without a parent, so they are not in any layout until something
        // adds them.
        gridView = (ObservableNomalGridView) inflater.inflate(R.layout.local_image_gridview, null);
        albumList = (ListView) inflater.inflate(R.layout.local_image_album_listview, null);
        headerLayout = (RelativeLayout) inflater.inflate(R.layout.local_image_gridview_header, null);
        gridView.addHeaderView(headerLayout);
        ImageButton backButton = (ImageButton) headerLayout.findViewById(R.id.ibtn_left);
        pager = (NoScrollViewPager) findViewById(R.id.image_list_viewpager);
        pager.setNoScroll(true);
        pager.setAdapter(pagerAdapter);
        // The pager opens on page 0.
        pager.setCurrentItem(0);
        backButton.setOnClickListener(new LocalPicturePickTabListener(this));
        albumList.setOnItemClickListener(new BucketItemClickListener(this));
        gridView.setScrollViewCallbacks(this);
        okButton = (Button) findViewById(R.id.ok_button);
        backView = (ImageView) findViewById(R.id.back_button);
        handleView = (ImageView) findViewById(R.id.handler_imageView);
        headerHeight = dpToPx(this, 30);
        toolbarHeight = dpToPx(this, 50);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new PickImageItemClickListener(this));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pager.getLayoutParams();
        // Space left under the status bar, the square crop area, the header and the toolbar. On a
        // 1080 by 1920 screen at density 3 with a 72 px status bar: 1920 - 72 - 1080 - 90 - 150 =
        // 528.
        gridHeight = (AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this) - AppUtils.getScreenWidth(this) - headerHeight - toolbarHeight);
        // With the same numbers, the pager's top margin is 1080 + 90 + 150 = 1320, and its height
        // is 1920 - 72 - 90 = 1758.
        int height = AppUtils.getScreenWidth(this) + headerHeight + toolbarHeight;
        params.height = (AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this) - headerHeight);
        params.setMargins(0, height, 0, 0);
        pager.setLayoutParams(params);
        // With the same numbers, collapsedOffset is 72 + 150 = 222 and expandedOffset is 72 + 1080
        // + 150 + 45 = 1347. The half-header term uses integer division.
        collapsedOffset = AppUtils.getStatusBarHeight(this) + toolbarHeight;
        expandedOffset = AppUtils.getStatusBarHeight(this) + AppUtils.getScreenWidth(this) + toolbarHeight + headerHeight / 2;
        handleView.setOnTouchListener(new PickPanelTouchListener(this));
        okButton.setOnClickListener(new CropConfirmClickListener(this));
        backView.setOnClickListener(new PickCancelClickListener(this));
        loadAlbums();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "LocalPicturePickActivity";
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 30 dp at
        // density 2.625 gives 78.75 + 0.5 = 79.25, so 79.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }


    /**
     * The grid's scroll callbacks are registered in onCreate, but none of them act here.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    final void expandPickPanel() {
        // Moves the handle up by the screen width minus the toolbar over 500 ms. With a width of
        // 1080 and a toolbar of 150, the target is -930.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handleView, "translationY", -(AppUtils.getScreenWidth(context) - toolbarHeight));
        animator.setDuration(500);
        animator.addUpdateListener(new PickPanelTranslationListener(this));
        animator.addListener(new PickPanelExpandListener(this));
        animator.start();
        // The icon swaps as soon as the animation starts, not when it ends.
        handleView.setImageResource(R.drawable.double_allow_down);
    }

    final void collapsePickPanel() {
        // Translation 0 returns the handle to its laid-out position over the same 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handleView, "translationY", 0);
        animator.setDuration(500);
        animator.addUpdateListener(new PickPanelTranslationUpdater(this));
        animator.addListener(new PickPanelCollapseListener(this));
        animator.start();
        handleView.setImageResource(R.drawable.double_allow_up);
    }

    private void loadAlbums() {
        PhotoBucketLoader loader = PhotoBucketLoader.newInstance();
        loader.setContext(context);
        loader.setListener(new BucketsLoadedCallback(this));
        // The loader gets its context and listener first, then is started with false; the buckets
        // reach the activity only through BucketsLoadedCallback.
        loader.execute(false);
    }


}
