/*
 * A ContentProvider that serves the media store authority from an in-memory SQLite database with
 * two tables, images and thumbnails. install registers it with Robolectric, and onCreate builds
 * both tables. query, insert, update and delete choose their table from the URI path. insert fills
 * in the bucket, modification time and size from the file named in _data.
 */
package cn.ixverex.muguang.publish;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.Robolectric;

/** The device's media store for the host: images and their thumbnails, with buckets made from the folder as Android does. */
public class MediaStoreStandIn extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the media store under its authority. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so the rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_modified integer,"
                + " bucket_id text, bucket_display_name text, _display_name text, title text, _size integer, picasa_id text)");
        db.execSQL("create table thumbnails (_id integer primary key, image_id integer, _data text, kind integer)");
        return true;
    }

    private static String table(Uri uri) {
        // Any URI with a thumbnails segment uses the thumbnails table, and every other URI,
        // including images/media, uses images.
        return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String where = selection;
        // An item URI such as external/images/media/7 has four path segments, so only that id is
        // queried. Any selection is put in parentheses so that its ORs can't widen the id filter.
        if (uri.getPathSegments().size() > 3) {
            where = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " and (" + selection + ")");
        }
        return db.query(table(uri), projection, where, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(MediaStore.Images.Media.DATA));
        // The bucket id hashes the lower-cased parent path, so folders whose names differ only in
        // case share a bucket.
        row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // File.lastModified gives milliseconds, and the column holds seconds.
        row.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.Images.Media.SIZE, file.length());
        // The returned URI ends in the new row's id, which db.insert gives back.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whichever table it names.
        return "image/jpeg";
    }
}
