/*
 * Static helpers shared across the app: screen and device metrics, an install mark hashed from
 * device identifiers, backend query strings that carry client, device and session data, image
 * loading, decoding, rotation, scaling, compression and saving, time formatting, and small
 * keyboard, sound and vibration helpers. Most device values are read once and kept in static
 * fields. A zero or empty field means "not read yet", so a null or failed read is tried again on
 * the next call. buildPageUrl, buildCommonQuery and buildShareUrl all draw on UserPreferences and
 * on getVersionName, getNetworkType, getOsVersion, getModel and getSetupMark. The bitmap helpers
 * chain together: loadScaledBitmap samples a file down and hands it to compressToLimit, and
 * rotateAndScale uses rotateBitmap and scaleBitmap.
 */
package cn.ixverex.muguang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.prefs.UserPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
    /**
     * Zero means the size has not been read yet. Because these fields are private and only set
     * once, the first value read is kept for the life of the process.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Holds whichever options createImageOptions or createExactImageOptions built last; each call
     * replaces it.
     */
    private static DisplayImageOptions displayOptions;
    /**
     * An empty string means the value has not been read yet, so the getters fill these fields
     * lazily.
     */
    public static String osVersion = "";
    public static String deviceModel = "";
    public static String setupMark = "";
    public static String deviceId = "";
    private static String simSerial = "";
    private static String macAddress = "";
    public static String versionName = "";
    public static String cachedValue = "";

    public static String getCameraDirectory() {
        return Environment.getExternalStorageDirectory() + "/Muguang/camera/";
    }

    /**
     * dp to px
     */
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dip at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 当前屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Only the first call queries the default display. Later calls return the cached width
        // even if the orientation has changed since.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;

        try {
            // Reads the platform's internal dimen id by reflection. Any failure along the way is
            // caught, and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");

            Object o = c.newInstance();

            int resourceId = Integer.parseInt(c.getField("status_bar_height")
                    .get(o).toString());

            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 当前屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Cached the same way as the width: read once, then reused.
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            screenHeight = display.getHeight();
        }

        return screenHeight;
    }

    /**
     * 当前网络类型
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // Without a connectivity service the method reports "WIFI".
        if (manager == null) {
            return "WIFI";
        }

        String networkType = "WIFI";

        // Only the first entry of getAllNetworkInfo is checked. If the list is empty or that entry
        // is not CONNECTED, the default "WIFI" is kept.
        NetworkInfo[] netInfos = manager.getAllNetworkInfo();

        if (netInfos != null && netInfos.length > 0) {
            if (netInfos[0].getState() == NetworkInfo.State.CONNECTED) {
                networkType = netInfos[0].getTypeName();
            }
        }

        return networkType;
    }

    /**
     * 获取版本号
     */
    public static String getOsVersion() {
        // The field is public, so a preset non-empty value is returned as is.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }

        return osVersion;
    }

    /**
     * 获取机型号
     */
    public static String getModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }

        return deviceModel;
    }

    /**
     * 获取标识
     */
    public static String getSetupMark(Context context) {
        // Joins device id, SIM serial and MAC address. String concatenation turns a null piece
        // into the text "null", so a missing identifier still adds to the hashed input.
        String type = getDeviceId2(context.getApplicationContext())
                + getSimSerial(context.getApplicationContext())
                + getMacAddress2(context.getApplicationContext());

        // If all three pieces are empty, setupMark keeps its previous value, which starts as "".
        if (!TextUtils.isEmpty(type)) {
            setupMark = md5(type);
        }

        LogUtil.log("setupMarklabel", "setupMark:" + setupMark);

        LogUtil.log("setupMarklabel", "setupMark:" + type);
        return setupMark;
    }

    public static String getDeviceId2(Context context) {
        // A null result is stored, but TextUtils.isEmpty treats null as empty, so the next call
        // queries again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return deviceId;
    }

    private static String getSimSerial(Context context) {
        if (TextUtils.isEmpty(simSerial)) {
            simSerial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        }
        return simSerial;
    }

    public static String getMacAddress2(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            // The MAC is read from the current Wi-Fi connection info and cached once it is
            // non-empty.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = wifi.getConnectionInfo().getMacAddress();
        }
        return macAddress;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // If the package lookup fails, versionName stays empty and the lookup is retried on the
        // next call.
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * URL实体
     */
    public static String buildPageUrl(Context context, String url) {
        // An empty user id is sent as "0". The user id is appended without URL encoding.
        String userId = UserPreferences.getInstance(context).getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        // Builds server URL + page path + ".html" + the query. These are the same parameters
        // buildCommonQuery emits, so a change to one list should be made in both.
        url = UserPreferences.getInstance(context).getServerUrl() + url + ".html?clientType=A" + "&version=" + URLEncoder.encode(getVersionName(context)) + "&platform="
                + URLEncoder.encode((PlatformUtils.getPlatform(context))) + "&netType="
                + URLEncoder.encode(getNetworkType(context)) + "&osVersion="
                + URLEncoder.encode(getOsVersion()) + "&machineType="
                + URLEncoder.encode(getModel()) + "&setupMark="
                + URLEncoder.encode(getSetupMark(context)) + "&userId="
                + userId + "&accessToken="
                + URLEncoder.encode(UserPreferences.getInstance(context).getAccessToken());
        return url;
    }

    /**
     * Uploads go to Qiniu's own hosts, or to "qiniu/up" of the backend when another server URL is set.
     */
    public static com.qiniu.android.storage.UploadManager newUploadManager(Context context) {
        String server = UserPreferences.getInstance(context).getServerUrl();
        // For this one server URL, the SDK's default upload hosts are used.
        if (server.equals("http://web.app.example/")) {
            return new com.qiniu.android.storage.UploadManager();
        }
        // The backend address serves as both the primary and the backup host. A put threshold of
        // Integer.MAX_VALUE keeps every file size below the threshold.
        com.qiniu.android.common.ServiceAddress up = new com.qiniu.android.common.ServiceAddress(server + "qiniu/up");
        return new com.qiniu.android.storage.UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                .zone(new com.qiniu.android.common.Zone(up, up)).putThreshhold(Integer.MAX_VALUE).build());
    }

    public static String md5(String string) {
        MessageDigest md;

        try {
            // If no MD5 provider is available, the method returns an empty string rather than a
            // hash.
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

        char[] data = string.toCharArray();

        byte binary[] = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            // Each char is narrowed to its low 8 bits. As a result, U+4E2D and U+002D both become
            // byte 0x2D and hash the same.
            binary[i] = (byte) data[i];
        }

        byte[] hash = md.digest(binary);

        StringBuffer hex = new StringBuffer();

        for (int i = 0; i < hash.length; i++) {
            // Bytes below 0x10 get a leading zero, so 0x0A becomes "0a". The 16-byte digest
            // therefore always yields 32 lowercase hex characters.
            if ((0xFF & hash[i]) < 0x10)
                hex.append("0" + Integer.toHexString((0xFF & hash[i])));
            else
                hex.append(Integer.toHexString(0xFF & hash[i]));
        }
        return hex.toString();
    }

    /**
     * Hide the keyboard.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding works through the window token of the given EditText, with no flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Show the keyboard.
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED requests the keyboard for this EditText.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive reports whether the input method is active at all, not for one
        // particular view.
        return imm.isActive();
    }

    public static DisplayImageOptions createImageOptions(int defaultImage) {
        // Samples by powers of two and clears the view before loading. The built options also
        // replace the shared displayOptions field.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true).build();
        return displayOptions;
    }

    public static DisplayImageOptions createExactImageOptions(int defaultImage) {
        // Scales to the exact target size and keeps the view's old image while the new one loads.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(false).build();
        return displayOptions;
    }


    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNotificationTime(Context context) {
        int isOpenSleep = UserPreferences.getInstance(context).getIsOpenSleep();
        // With the sleep setting at 1, notifications are allowed only for hours 9 to 22. For
        // example, 08:30 gives hour 8, which returns false, and 22:59 gives 22, which returns
        // true.
        if (isOpenSleep == 1) {
            int hour = getCurrentHour();
            LogUtil.log("hour", "hour:" + hour);
            if (hour > 8 && hour < 23) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static int getCurrentHour() {
        // The formatter uses the device's default time zone, so the hour is local, from 0 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date curDate = new Date(System.currentTimeMillis());
        return Integer.parseInt(sdf.format(curDate));
    }

    public static String formatDay(long timestemp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static void installApk(Context context, String installPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(installPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String appendIndex(String url, int index) {
        // For example, index 400 appends the width suffix followed by "400".
        return url + PageTracker.IMAGE_WIDTH_SUFFIX + index;
    }

    public static void loadAvatar(Context context, String avatarUrl, ImageView avatarView) {
        String localUrl = UserPreferences.getInstance(context)
                .getAvator();
        // avatarUrl must not be null. If it equals the stored avatar, the bitmap cached under
        // "userInfoAvatar" is shown when present, and otherwise the image is loaded by URL.
        if (avatarUrl.equals(localUrl)) {
            Bitmap bitmap = SoftBitmapCache.get("userInfoAvatar");
            if (bitmap == null) {
                displayAvatar(avatarView, localUrl);
            } else {
                avatarView.setImageBitmap(bitmap);
            }
        } else {
            displayAvatar(avatarView, avatarUrl);
        }
    }

    private static void displayAvatar(ImageView avatarView, String url) {
        // Requests the 400-width variant and shows the default avatar while loading, for an empty
        // URL and on failure. AvatarLoadingListener receives the loader callbacks.
        ImageLoader.getInstance().displayImage(url + PageTracker.IMAGE_WIDTH_SUFFIX + "400", avatarView, AppUtils.createImageOptions(R.drawable.default_avatar_icon), new AvatarLoadingListener());
    }

    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // 读取图片中相机方向信息
            int ori =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree;
            // Only the three rotate values map to degrees. Flipped, transposed and unknown
            // orientations give 0, and an IOException also gives 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateAndScale(Bitmap bitmap, int degree, int desiredWidth,
                                        int desiredHeight) {
        Bitmap result;
        // A zero degree value skips rotateBitmap and keeps the same instance.
        if (degree != 0) {
            result = rotateBitmap(bitmap, degree);
        } else {
            result = bitmap;
        }
        // If the bitmap exceeds the target in either dimension, it is stretched to exactly
        // desiredWidth × desiredHeight.
        if (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight) {
            result = scaleBitmap(result, desiredWidth, desiredHeight);
        }
        return result;
    }

    public static String saveBitmap(Context context, Bitmap bmp, String bitName) {
        String mPath = "";
        try {
            // The directory is not created here. If writing fails, the error is printed and the
            // path is still returned.
            mPath = Environment.getExternalStorageDirectory().getPath() + "/MuGuang/Image/" + bitName;
            FileOutputStream fOut = new FileOutputStream(mPath);
            if (null != fOut) {
                // The bitmap is written as JPEG at quality 90.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPath;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double w, double h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio can change. For example, 2000×1000
        // scaled to 1000×1000 uses factors 0.5 and 1.0.
        float scaleWidht = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static double getDistance(double lon1, double lat1, double lon2,
                                     double lat2) {
        // Haversine formula on a sphere with the equatorial radius in metres; the arguments are
        // longitude first, then latitude.
        double EARTH_RADIUS = 6378137.0;
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double latDiff = radLat1 - radLat2;
        double lonDiff = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(lonDiff / 2), 2)));
        // Math.round returns a long and the division is done in long arithmetic, so the value
        // returned has no fractional part.
        s = Math.round(s * EARTH_RADIUS * 10000) / 10000;
        return s;
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    public static String formatRelativeTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DATE);
        long currentDate = calendar.getTimeInMillis();
        // Seconds elapsed since the given time. A zero or negative difference matches no branch
        // and returns an empty string.
        long diff = (currentDate - date) / 1000;
        StringBuffer time = new StringBuffer();
        // This first branch covers everything under 600 s, so minute counts start at ten. For
        // example, 1500 s gives "25分钟前".
        if (diff > 0 && diff < 60 * 10) {
            time.append("刚刚");
        } else if (diff > 60 && diff < 60 * 60) {
            time.append(diff / 60 + "分钟前");
        } else if (diff >= 60 * 60 && diff < 60 * 60 * 24) {
            time.append(diff / (60 * 60) + "小时前");
        } else if (diff >= 60 * 60 * 24 && diff < 60 * 60 * 24 * 30) {
            time.append(diff / (60 * 60 * 24) + "天前");
        } else if (diff >= 60 * 60 * 24 * 30 && diff < 60 * 60 * 24 * 30 * 12) {
            // A month is counted as 30 days and a year as 360 days, both in integer division.
            time.append(diff / (60 * 60 * 24 * 30) + "月前");
        } else if (diff >= 60 * 60 * 24 * 30 * 12) {
            return diff / (60 * 60 * 24 * 30 * 12) + "年前";
        }
        return time.toString();
    }

    public static int randomInRange(int min, int max) {
        // If min > max the result is 0, and if min == max it is min. Otherwise max is excluded:
        // (3, 7) yields 3 to 6.
        if (min > max) {
            min = 0;
        } else if (min != max) {
            min += new Random().nextInt(max - min);
        }

        return min;
    }

    public static String concatAddress(String province, String city, String district) {
        String address = "";
        // A matching province is used alone. If province equals city, the name appears once.
        // Otherwise province and city are joined, skipping nulls. A non-null district is always
        // appended.
        if (containsMajorCity(province) && province != null) {
            address += province;
        } else if (province != null && city != null && province.equals(city)) {
            if (province != null) {
                address += province;
            }
        } else {
            if (province != null) {
                address += province;
            }
            if (city != null) {
                address += city;
            }
        }
        if (district != null) {
            address += district;
        }
        return address;
    }

    private static boolean containsMajorCity(String province) {
        // The single | operator evaluates all four indexOf checks before deciding.
        if (province != null && (province.indexOf("北京") > 0 | province.indexOf("上海") > 0 |
                province.indexOf("重庆") > 0 | province.indexOf("天津") > 0)) {
            return true;
        }
        return false;
    }

    public static String formatTimestamp(long timestemp) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DATE);
        long currentDate = calendar.getTimeInMillis();
        long diff = (currentDate - timestemp) / 1000;
        StringBuffer time = new StringBuffer();
        // The windows count elapsed 24-hour periods, not calendar days. For example, 30 hours ago
        // gives "昨天 HH:mm", and any future time falls into the first branch.
        if (diff < 60 * 60 * 24) {
            return "今天" + " " + formatTime(timestemp);
        } else if (diff >= 60 * 60 * 24 && diff < 60 * 60 * 24 * 2) {
            return "昨天" + " " + formatTime(timestemp);
        } else if (diff >= 60 * 60 * 24 * 2 && diff < 60 * 60 * 24 * 3) {
            return "前天" + " " + formatTime(timestemp);
        } else if (diff >= 60 * 60 * 24 * 3 && diff < 60 * 60 * 24 * 30 * 12) {
            return formatMonthDayTime(timestemp);
        } else if (diff >= 60 * 60 * 24 * 30 * 12) {
            return formatDateTime(timestemp);
        }
        return "";
    }

    public static String formatDateTime(long timestemp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static String formatTime(long timestemp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static String formatDate(long timestemp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static String formatAmPm(long timestemp) {
        // Locale.ENGLISH fixes the AM/PM marker text, while HH stays on the 24-hour clock, giving
        // output like "PM 14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("a HH:mm", Locale.ENGLISH);
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static Bitmap captureView(View v, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.setDrawingCacheEnabled(true);
        // EXACTLY specs force the view to the bitmap's size before layout, so unattached views can
        // be captured.
        int measuredWidth =
                View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.EXACTLY);
        int measuredHeight =
                View.MeasureSpec.makeMeasureSpec(c.getHeight(), View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // The drawing cache is painted at the origin onto the new ARGB_8888 bitmap.
        c.drawBitmap(v.getDrawingCache(), 0f, 0f, new Paint());
        return bitmap;
    }

    public static String formatMonthDayTime(long timestemp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(timestemp);
        return sdf.format(date);
    }

    public static final Bitmap decodeBitmapFile(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A full-size decode with no sampling; the dimensions are printed to standard out.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        System.out.println(w + " " + h);
        return bitmap;
    }

    public static void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms, vibrates for 400 ms, and does not repeat (-1).
        long[] pattern = {100, 400};
        vibrator.vibrate(pattern, -1);
    }

    public static void playNotificationSound(Context context) {
        // The application context is used for the player; the completion listener releases it
        // after one play.
        MediaPlayer mMediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.push_msg_sound);
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new PlayerReleaseListener());
    }

    public static Bitmap loadScaledBitmap(String pictureFilePath) {
        Bitmap img = null;
        // 解析图片尺寸
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        newOpts.inJustDecodeBounds = true;
        img = BitmapFactory.decodeFile(pictureFilePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int highth = newOpts.outHeight;
        // 缩放的目标尺寸，根据需要进行修改
        float desWidth = 750;

        int heightIndex = 0;
        double ratio = (double) width / highth;
        // This is the height a 750-wide copy would have. For example, 3000×4000 gives ratio 0.75
        // and 1000.
        heightIndex = (int) (desWidth / ratio);
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int powerOf = 1;
        // Landscape wider than 750 samples by width / 750, so 4000×3000 gives 5. Taller images
        // sample by height / heightIndex, so 3000×4000 gives 4. Square images use 1.
        if (width > highth && width > desWidth) {
            powerOf = newOpts.outWidth / 750;
        } else if (width < highth && highth > heightIndex) {
            powerOf = newOpts.outHeight / heightIndex;
        } else {
            powerOf = 1;
        }
        // Integer division can produce 0; a sample size below 1 is replaced by 1.
        if (powerOf > 0) {
            newOpts.inSampleSize = powerOf;
        } else {
            newOpts.inSampleSize = 1;
        }
        img = BitmapFactory.decodeFile(pictureFilePath, newOpts);
        // The sampled image is then held to the JPEG size limit.
        img = AppUtils.compressToLimit(img);
        return img;
    }

    public static Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is measured in whole KB with integer division, so up to 1,049,599 bytes passes.
        // While the size is larger, the bitmap is re-encoded and the quality drops by 10.
        while (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次都减少10
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The bitmap returned is a new one decoded from the final JPEG bytes.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    public static File saveBitmapToDir(Context context, Bitmap bm, String foldername, String picName) {
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(foldername);
            // mkdir creates only the last folder, so the parent folders must already exist.
            if (!dir.exists())
                dir.mkdir();
            file = new File(dir, picName);
            fos = new FileOutputStream(file);
            if (null != fos) {
                // Written as JPEG at quality 100.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed even when compress threw, and errors on close are
            // ignored.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
        // The File is returned even if writing failed. It is null only when the failure came
        // before it was built.
        return file;
    }

    public static String buildCommonQuery(Context context) {
        String userId = UserPreferences.getInstance(context).getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        // Same parameters as buildPageUrl, but without the server and page prefix.
        String url = "clientType=A" + "&version=" + URLEncoder.encode(getVersionName(context)) + "&platform="
                + URLEncoder.encode((PlatformUtils.getPlatform(context))) + "&netType="
                + URLEncoder.encode(getNetworkType(context)) + "&osVersion="
                + URLEncoder.encode(getOsVersion()) + "&machineType="
                + URLEncoder.encode(getModel()) + "&setupMark="
                + URLEncoder.encode(getSetupMark(context)) + "&userId="
                + userId + "&accessToken="
                + URLEncoder.encode(UserPreferences.getInstance(context).getAccessToken());
        return url;
    }

    public static String buildShareUrl(Context context, String userId, String itemId) {
        // The share prefix is followed by the common query, then the dynamic user id and item id,
        // both unencoded.
        String url = PageTracker.SHARE_URL_PREFIX + buildCommonQuery(context) + "&dynamicUserId=" + userId + "&dynamicKey=" + itemId;
        // the access token is kept out of the log
        LogUtil.log("shareUrl", "shareUrl:" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        return url;
    }

    public static Bitmap loadBitmapFile(String imageFilePath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(imageFilePath);
            // A missing file gives null; decodeStream also returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
        Matrix matrix = new Matrix();
        // Rotates about the center; createBitmap then sizes the result to the rotated bounds, so
        // 90° swaps width and height.
        matrix.setRotate(degree, bmp.getWidth() / 2f, bmp.getHeight() / 2f);

        Bitmap tuning = null;
        try {
            // On OutOfMemoryError the method returns null, so callers must check the result.
            tuning = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
        }
        return tuning;
    }

    public static void applySepiaFilter(Context context, ImageView iv, Bitmap bitmap, int cropHeight, boolean isTophalf) {
        float realwith = getScreenWidth(context);
        float h = cropHeight;
        float bmpwid = bitmap.getWidth();
        float bmphei = bitmap.getHeight();

        // A zero screen width or crop height returns without touching the ImageView.
        if (realwith == 0 || h == 0) {
            return;
        }
        // crop a strip of cropHeight from the top or the bottom when the bitmap is tall enough
        if (!(h > bmphei)) {
            // The strip starts at the top, or at height - cropHeight for the bottom. When
            // cropHeight is larger than the bitmap, the whole bitmap is used.
            int startposition = (isTophalf) ? 0 : bitmap.getHeight() - cropHeight;
            bitmap = Bitmap.createBitmap(bitmap, 0, startposition, (int) bmpwid, (int) h);
        }

        // Every color channel gets the same sum .28R + .6G + .4B, so the output is gray and
        // brightened. For example, (100,100,100) becomes 128. Alpha is passed through.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                .28f, .6f, .4f, 0, 0, .28f, .6f, .4f, 0, 0,
                .28f, .6f, .4f, 0, 0, 0, 0, 0, 1, 0,});

        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An alpha of 100 out of 255 draws the filtered image partly transparent onto the empty
        // target.
        paint.setAlpha(100);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        iv.setImageBitmap(dstBitmap);
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Returns -1 when the package cannot be found.
        int version = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * {@code Bitmap.CompressFormat.JPEG} 形式转换并压缩成  byte[]
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean recyle) {
        int w, h;
        // The square side is the shorter edge. For example, 1080×1920 gives a 1080×1080 output.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            w = bitmap.getWidth();
            h = bitmap.getWidth();
        } else {
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        // retried with the bitmap's height if closing the stream fails
        while (true) {
            // Identical source and destination rectangles copy the top-left square with no
            // scaling.
            canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            if (recyle) {
                bitmap.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            output.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The output is recycled right after encoding, so only the bytes survive.
            output.recycle();
            byte[] ret = baos.toByteArray();
            try {
                // ByteArrayOutputStream.close has no effect, so the first pass returns.
                baos.close();
                return ret;
            } catch (Exception e) {
                w = bitmap.getHeight();
                h = bitmap.getHeight();
            }
        }
    }
}
