package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.ixverex.muguang.component.ZoomImageView;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows one image at full screen width, from a local file path if one is given, otherwise from a
 * URL. Closes itself if loading fails.
 */
public class ViewImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageLoader imageLoader = null;
    private ZoomImageView imageView;
    ProgressBar loadingBar = null;

    private String imageUrl = "";
    private String imagePath = "";

    public static void launch(Context context,String imgUrl,String imgPath){
        Intent intent=new Intent(context,ViewImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ViewImageActivity.class.getName());
        intent.putExtra("image_url",imgUrl);
        intent.putExtra("image_path",imgPath);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }

        // Reuses the intent parsing in onNewIntent. It must run before initViews, which reads
        // imageUrl and imagePath.
        onNewIntent(getIntent());

        initViews();
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();

        backButton = (ImageButton) findViewById(R.id.ibtn_left);

        backButton.setOnClickListener(this);
        imageView = (ZoomImageView) findViewById(R.id.iv_image);
        imageView.setOnClickListener(this);

        loadingBar = (ProgressBar) findViewById(R.id.pb_load);

        // The target size is a square with the screen width on each side.
        ImageSize imageSize = new ImageSize(AppUtils.getScreenWidth(this), AppUtils.getScreenWidth(this));
        if (TextUtils.isEmpty(imagePath)) {
            imageLoader.loadImage(imageUrl, imageSize, loadingListener);
        }else{
            String url = "file://" + imagePath;
            imageLoader.loadImage(url, imageSize, loadingListener);
        }
    }

private ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // Failure closes the screen, so the progress bar is not hidden on this path.
            showToast("图片加载失败");
            finish();
        }
        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            loadingBar.setVisibility(View.GONE);
            showScaledBitmap(bitmap);
        }
        @Override
        public void onLoadingCancelled(String s,View view){
        }
    };

    @Override
    protected void onResume(){
        super.onResume();
        PageTracker.currentPage = "ViewImageActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action=intent.getAction();
        Bundle bundle=intent.getExtras();
        // Extras are read only for intents built by launch, which sets this class name as the
        // action. Other intents leave both fields as they were.
        if (action != null && action.equals(ViewImageActivity.class.getName())) {
            imageUrl=bundle.getString("image_url");
            imagePath=bundle.getString("image_path");
        }
    }

    void showScaledBitmap(Bitmap bitmap) {
        // Scales to screen width and keeps the aspect ratio. For example, 2000x1000 on a 1080px
        // screen gives a ratio of 2.0 and a height of 540.
        double bitmapRatio = (double) (bitmap.getWidth()) / (double) (bitmap.getHeight());
        int scrrenWidth = AppUtils.getScreenWidth(this);
        Bitmap sampleBitmap = AppUtils.scaleBitmap(bitmap, scrrenWidth, (int) (scrrenWidth / bitmapRatio));
        imageView.setImageBitmap(sampleBitmap);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.rl_image:
                finish();
                break;
        }

    }
}
