/*
 * Shows the newest gallery image as a thumbnail in lastPhotoView. onCreateLoader builds a query
 * over external JPEG and PNG images, sorted by modification time with the newest first. When rows
 * arrive, onLoadFinished passes them to updateThumbnail, which shows the first row's file or hides
 * the view if there are no rows.
 */
package cn.ixverex.muguang;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class RecentImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final TakePicture2Activity takePictureActivity;
    final String[]             projection;

    RecentImageLoaderCallbacks(TakePicture2Activity activity, String[] p) {

        this.takePictureActivity = activity;
        this.projection = p;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {

        updateThumbnail(loader, (Cursor) o);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // The loader id is ignored here, so every id gets this query; only id 1 has a result
        // handler below.
        return new CursorLoader(takePictureActivity.context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
    }

    public void updateThumbnail(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {

            case 1:

                // moveToFirst returns false for an empty cursor, for example when external storage
                // has no such images, and then the view is hidden.
                if (cursor.moveToFirst()) {

                    takePictureActivity.lastPhotoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" +
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),
                            takePictureActivity.lastPhotoView,
                            AppUtils.createExactImageOptions(R.drawable.default_user_image),
                            null);

                } else {

                    takePictureActivity.lastPhotoView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
