// Stand-in for the image-chooser library's ImageChooserManager: starts the system picker or camera and
// copies the returned picture into the given folder as a ChosenImage.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    private final Activity activity;
    private final int type;
    private final File folder;
    private ImageChooserListener listener;
    private String capturePath;

    /**
     * shouldCreateThumbnails is ignored, so this stub makes no thumbnails, unlike the
     * image-chooser library.
     */
    public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.folder = new File(folderName);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        Intent intent;
        if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            capturePath = newFile(".jpg").getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        } else if (type == ChooserType.REQUEST_PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            throw new IllegalArgumentException("Cannot choose a picture with type " + type);
        }
        activity.startActivityForResult(intent, type);
    }

    /**
     * The picture is copied on the calling thread, and the listener is called before submit
     * returns; the image-chooser library does this work on its own worker thread.
     */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            listener.onError("Request code " + requestCode + " does not belong to this chooser");
            return;
        }
        try {
            File file;
            if (capturePath != null && new File(capturePath).length() > 0) {
                file = new File(capturePath);
            } else if (data != null && data.getData() != null) {
                file = copy(data.getData());
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                file = newFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                listener.onError("No picture was returned");
                return;
            }
            listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
        } catch (IOException | SecurityException e) {
            listener.onError(e.getMessage());
        }
    }

    private File copy(Uri uri) throws IOException {
        String mime = activity.getContentResolver().getType(uri);
        File file = newFile(mime != null && mime.endsWith("png") ? ".png" : ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File newFile(String extension) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return new File(folder, System.currentTimeMillis() + extension);
    }
}
