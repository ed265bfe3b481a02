package cn.ixverex.muguang.utils;

import android.os.Environment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * App-wide page state: the page on screen (for type 110 notifications), how many activities are
 * visible (0 means the app is in the background), and fixed paths and URL parts.
 */
public class PageTracker {

    /** Simple class name of the activity last resumed. */
    public static String currentPage = "";

    /** Activities between onResume and onStop. */
    public static final AtomicInteger activeCount = new AtomicInteger(0);

    /** Where the update APK is downloaded. */
    public static final String downloadPath = Environment.getExternalStorageDirectory().getPath() + "/muguang.apk";

    /** Qiniu image-processing suffix; the wanted width in px follows it. */
    public static final String IMAGE_WIDTH_SUFFIX = "?imageView2/2/w/";

    /** Share page of a published dynamic; the common query follows it. */
    public static final String SHARE_URL_PREFIX = "http://web.app.example/outer/querydynamic.html?";
}
