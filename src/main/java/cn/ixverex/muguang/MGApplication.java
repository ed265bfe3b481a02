/*
 * Sets up app-wide services once per process, before any activity runs. It starts crash reporting
 * and the image-processing SDK and configures the shared ImageLoader. It then wires the push agent
 * to message and notification-click handlers and to register and unregister callbacks. The
 * register and unregister callbacks are kept in public static fields, so other code can reach
 * them. It also creates the external image cache folder when storage is mounted.
 */
package cn.ixverex.muguang;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.ixverex.muguang.utils.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import org.lasque.tusdk.core.TuSdk;

public class MGApplication extends MultiDexApplication {
    private PushAgent pushAgent;
    public static IUmengRegisterCallback registerCallback;
    public static IUmengUnregisterCallback unregisterCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        TuSdk.enableDebugLog(true);
        // 初始化 SDK
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        initImageLoader();

        // The push handlers and callbacks are set on the agent here; the agent only calls them
        // after they are in place.
        pushAgent = PushAgent.getInstance(this);
        //开启推送调试模式
        pushAgent.setDebugMode(true);
        // Called only to create the folder; the returned File is not used here.
        getImageCacheDir();
        //友盟消息处理handler
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        //友盟消息处理handler，处理自定义通知/通知栏消息的点击事件
        PushNotificationClickHandler notificationClickHandler = new PushNotificationClickHandler(this);
        pushAgent.setNotificationClickHandler(notificationClickHandler);


        //注册推送服务，每次调用register方法都会回调该接口
        registerCallback = new PushRegisterCallback(this);
        pushAgent.setRegisterCallback(registerCallback);

        unregisterCallback = new PushUnregisterCallback(this);
        pushAgent.setUnregisterCallback(unregisterCallback
        );

    }

    /**
     * Called from onCreate so ImageLoader is set up before any screen uses it.
     */
    private void initImageLoader() {
        int screenWidth = AppUtils.getScreenWidth(this);
        int screenHeight = AppUtils.getScreenHeight(this);
        // Memory cache 16 MiB = 16,777,216 bytes. Disk cache 2000 MiB = 2,097,152,000 bytes, still
        // under Integer.MAX_VALUE. Downloads use a 5 s connect and 30 s read timeout, three
        // threads at priority NORM_PRIORITY − 2 = 3, and LIFO order so the newest requests load
        // first.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(screenWidth, screenHeight) // 即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(screenWidth, screenHeight, null) // 设置缓存的详细信息
                .threadPoolSize(3)//线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)//设置线程的优先级
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LRULimitedMemoryCache(16 * 1024 * 1024))
                .diskCacheSize(2000 * 1024 * 1024)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);


    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns MuGuang/Image under
     * the external storage root, creating the folders if they are missing.
     */
    public File getImageCacheDir() {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.getExternalStorageDirectory().getPath());
            builder.append("/MuGuang/Image");

            file = new File(builder.toString());
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;

    }
}
