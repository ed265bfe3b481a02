/*
 * Turns a captured JPEG into the edit preview on the main thread. It decodes the bytes, rotates
 * them by the reported orientation, scales the shorter side to 750 px and mirrors front-camera
 * shots. It then hides the live camera views and shows the result in a new square
 * TuSdkGPUImageView with the filter named by filterCode. ResetLocationClickListener undoes this by
 * removing that view and calling the same three toggle methods.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixverex.muguang.utils.AppUtils;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.gpuimage.GPUImage;
import org.lasque.tusdk.core.gpuimage.extend.FilterManager;
import org.lasque.tusdk.core.gpuimage.extend.TuSdkGPUImageView;

class ProcessPictureRunnable implements Runnable {

    final CameraEventListener cameraListener;
    final TuSdkResult result;

    ProcessPictureRunnable(CameraEventListener l, TuSdkResult r) {

        this.cameraListener = l;
        this.result = r;
    }

    @Override
    public void run() {

        cameraListener.takePictureActivity.toggleCameraButtons();
        cameraListener.takePictureActivity.toggleActionBarAndBottomBar();

        result.logInfo();

        Bitmap bitmap = BitmapFactory.decodeByteArray(result.imageData, 0,
                result.imageData.length);

        Matrix matrix = new Matrix();
        // Rotation is applied first, so the scale below, mirroring included, acts on the upright
        // image.
        matrix.postRotate(result.imageOrientation.getOrientation());

        int height = bitmap.getHeight(),
                width = bitmap.getWidth();

        // scale so that the shorter side becomes 750 px
        float scale;

        // Example: 3264 by 2448 is wider than tall, so scale = 750 / 2448 ≈ 0.306, which gives
        // about 1000 by 750. A 90° rotation swaps the sides, but the shorter one stays 750.
        if (width > height) {
            scale = 750.0f / height;
        } else {
            scale = 750.0f / width;
        }

        // the front camera image is mirrored
        if (cameraListener.takePictureActivity.camera.isFaceFront()) {

            // A negative x scale flips the image horizontally; createBitmap shifts the transformed
            // bounds back to the origin, so no extra translation is needed.
            matrix.postScale(-scale, scale);

        } else {

            matrix.postScale(scale, scale);
        }

        // Applies the matrix to the whole bitmap with filtering. The source is recycled right
        // after, unless an identity matrix handed back the source itself.
        Bitmap capture = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        if (capture != bitmap)
            bitmap.recycle();

        Log.d("Kestrel", cameraListener.takePictureActivity.camera.isFaceFront() + " " +
                result.imageOrientation.getOrientation() + " " + capture.getWidth() + " " + capture.getHeight());

        cameraListener.takePictureActivity.cameraView.setVisibility(View.INVISIBLE);
        cameraListener.takePictureActivity.camera.getSurfaceView().setVisibility(View.INVISIBLE);

        // The preview is a square whose side equals the screen width; CENTER_CROP below fills it
        // by cropping the longer side of the image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                AppUtils.getScreenWidth(cameraListener.takePictureActivity.context),
                AppUtils.getScreenWidth(cameraListener.takePictureActivity.context));
        // A new view is built for each capture and kept in gpuImageView; CapturePhotoClickListener
        // later saves from it, and ResetLocationClickListener removes it.
        cameraListener.takePictureActivity.gpuImageView = new TuSdkGPUImageView(
                cameraListener.takePictureActivity.context);
        cameraListener.takePictureActivity.gpuImageView.setLayoutParams(params);
        cameraListener.takePictureActivity.cameraArea.addView(cameraListener.takePictureActivity.gpuImageView);

        cameraListener.takePictureActivity.gpuImageView.setScaleType(
                GPUImage.ScaleType.CENTER_CROP);
        cameraListener.takePictureActivity.gpuImageView.setImage(capture);
        cameraListener.takePictureActivity.gpuImageView.setFilter(FilterManager.shared()
                .getFilterWrap(cameraListener.takePictureActivity.filterCode).getFilter());
        cameraListener.takePictureActivity.toggleEditMode();
    }
}
