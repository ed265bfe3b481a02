// Stand-in for TuSDK's GPUImageView: shows a bitmap, keeps the chosen filter, and saves the picture as a JPEG that
// names the filter's code in its EXIF image description (the stand-in draws no filter effect).
package org.lasque.tusdk.core.gpuimage;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GPUImageView extends ImageView {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private Bitmap bitmap;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public Bitmap capture() {
        // Returns the bitmap given to setImage with no filter applied, while GPUImage renders the
        // filtered frame into a new bitmap.
        return bitmap;
    }

    /**
     * Writes the picture, cut to the shape of width x height around its centre and scaled to that size, as a JPEG
     * into folderName under the pictures directory, enters it in the media store and hands its Uri to the listener.
     */
    public void saveToPictures(String folderName, String fileName, int width, int height, OnPictureSavedListener listener) {
        // All of this runs on the calling thread, which also calls the listener, while GPUImage
        // saves on a background task and calls the listener back on the main thread.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        File file = new File(folder, fileName);
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap output = Bitmap.createScaledBitmap(cropped, width, height, true);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, filter.getCode());
            exif.saveAttributes();
        } catch (IOException e) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // no media store entry: the file Uri is handed on below
        }
        if (listener != null) {
            listener.onPictureSaved(uri != null ? uri : Uri.fromFile(file));
        }
    }
}
