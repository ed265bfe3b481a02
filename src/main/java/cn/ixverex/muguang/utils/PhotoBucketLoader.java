/*
 * Loads JPEG and PNG images from external storage on a background thread and groups them into
 * buckets, with an all-images bucket first. A load first fills a thumbnail lookup from the
 * mini-thumbnail table. It then walks the media table newest first, adding each image to its own
 * bucket and to the all-images bucket. Callers call setContext and setListener, then execute with
 * a Boolean refresh flag. Results stay cached in bucketMap and are reused unless refresh is true.
 */
package cn.ixverex.muguang.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;

import cn.ixverex.muguang.bean.PhotoUpImageBucket;
import cn.ixverex.muguang.bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoBucketLoader extends AsyncTask<Object, Object, Object>
{
    final String tag = getClass().getSimpleName();
    Context context;
    ContentResolver resolver;
    /**
     * Maps an image id, as a decimal string, to its mini thumbnail path. The string key lets it be
     * looked up with the media row's _id string.
     */
    HashMap<String, String> thumbnails = new HashMap<String, String>();
    List<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
    /**
     * Insertion-ordered, so the all-images bucket under key "0" comes first and the other buckets
     * follow in the order their newest image appears.
     */
    LinkedHashMap<String, PhotoUpImageBucket> bucketMap = new LinkedHashMap<String, PhotoUpImageBucket>();
    private PhotoUpImageBucket allBucket = new PhotoUpImageBucket();
    boolean loaded = false;
    private OnBucketsLoadedListener listener;

    public static PhotoBucketLoader newInstance()
    {
        return new PhotoBucketLoader();
    }

    private PhotoBucketLoader()
    {
    }

    /**
     * Only the first call takes effect; it must run before any load, since both queries use
     * resolver.
     */
    public void setContext(Context c)
    {
        if (context == null)
        {
            context = c;
            resolver = context.getContentResolver();
        }
    }

    private void loadMiniThumbnails()
    {
        String[] projection =
                new String[]{Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA};
        Cursor cursor = Thumbnails.queryMiniThumbnails(resolver,
                Thumbnails.EXTERNAL_CONTENT_URI, Thumbnails.MINI_KIND,
                projection);
        readThumbnails(cursor);
        cursor.close();
    }

    /**
     * A later row for the same image id overwrites an earlier one, so one thumbnail path per image
     * remains.
     */
    private void readThumbnails(Cursor cursor)
    {
        if (cursor.moveToFirst())
        {
            int imgId_index =
                    cursor.getColumnIndex(Thumbnails.IMAGE_ID);

            int bucketName_index =
                    cursor.getColumnIndex(Thumbnails.DATA);
            do
            {
                int imgId = cursor.getInt(imgId_index);

                String bucketName = cursor.getString(bucketName_index);
                thumbnails.put(""+imgId,bucketName);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Rebuilds bucketMap from scratch. allBucket is reused but given a fresh list, so a refresh
     * does not duplicate its images.
     */
    void loadAllBuckets()
    {
        allBucket.setBucketName("全部图片");
        allBucket.setImageList(new ArrayList<PhotoUpImageItem>());
        bucketMap.clear();
        bucketMap.put("0",allBucket);
        loadMiniThumbnails();
        String columns[] = new String[]{
                MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        String selection =
                MediaStore.Images.Media.MIME_TYPE + "=? or " +
                MediaStore.Images.Media.MIME_TYPE + "=?";
        // DATE_MODIFIED desc sets both the image order inside each bucket and the order in which
        // buckets are created.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection,
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED+" desc");
        if (cur.moveToFirst())
        {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoBucketIndex =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIDIndex =
                    cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do
            {
                // break loop skips only the current row and falls through to moveToNext, acting
                // like continue.
                loop:
                {
                    String _id = cur.getString(photoIDIndex);
                    String image_path = cur.getString(photoPathIndex);
                    // 跳过文件名去掉空格后为空的图片
                    String fileName = image_path.substring(image_path.lastIndexOf("/")+1);
                    // Strips the extension and then all spaces. For example, "/sdcard/a b.jpg"
                    // gives "ab" and is kept, while " .png" gives "" and ".png" gives "" (dot at
                    // index 0), so both are skipped.
                    String photoName = fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                    photoName = photoName.replaceAll(" ","");
                    if (photoName.length() <= 0)
                    {
                        break loop;
                    }
                    String bucketName =
                            cur.getString(photoBucketIndex);
                    String bucketId = cur.getString(bucketIDIndex);

                    PhotoUpImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null)
                    {
                        bucket = new PhotoUpImageBucket();

                        bucketMap.put(bucketId, bucket);
                        Log.d("PhotoBucket", "bucketId:" + bucketId);

                        bucket.imageList =
                                new ArrayList<PhotoUpImageItem>();
                        bucket.bucketName = bucketName;
                    }
                    // Named buckets count one per image here, while allBucket's count is set once
                    // from its list size after the loop.
                    bucket.count++;
                    PhotoUpImageItem imageItem = new PhotoUpImageItem();
                    imageItem.setImageId(_id);
                    imageItem.setImagePath(image_path);
                    // Null when the image has no mini thumbnail row.
                    imageItem.setThumbnailPath(thumbnails.get(_id));
                    bucket.imageList.add(imageItem);
                    allBucket.imageList.add(imageItem);
                }

            } while (cur.moveToNext());
        }
        allBucket.setCount(allBucket.imageList.size());
        cur.close();
        loaded = true;
    }

    /**
     * The condition reduces to refresh || !loaded. It returns a new list, though the bucket
     * objects in it are shared with bucketMap.
     */
    public List<PhotoUpImageBucket> getBuckets(boolean refresh)
    {
        if (refresh || (!refresh && !loaded)) loadAllBuckets();
        List<PhotoUpImageBucket> bucketList = new ArrayList<>();
        for (Map.Entry<String, PhotoUpImageBucket> entry : bucketMap.entrySet())
        {
            bucketList.add(entry.getValue());
        }
        return bucketList;
    }

    public void setListener(OnBucketsLoadedListener listener)
    {
        this.listener = listener;
    }


    @Override
    protected Object doInBackground(Object... params)
    {
        // params[0] must be a Boolean; it is unboxed as the refresh flag.
        return getBuckets((boolean)params[0]);
    }

    @Override protected void onPostExecute(Object o)
    {
        super.onPostExecute(o);
        // Runs on the UI thread; listener must be set before the task finishes.
        listener.onBucketsLoaded((List<PhotoUpImageBucket>)o);
    }

    public static interface OnBucketsLoadedListener
    {
        public void onBucketsLoaded(List<PhotoUpImageBucket> bucketList);
    }
}
