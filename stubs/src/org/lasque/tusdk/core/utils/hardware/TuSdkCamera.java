// Stand-in for TuSDK's camera: hands on to android.hardware.Camera where one opens; a picture is the camera's JPEG,
// or, with no camera, a plain JPEG of the output size made in code.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class TuSdkCamera implements SurfaceHolder.Callback {

    public enum CameraState {
        StateUnknow, StateStarting, StateStarted, StateCapturing, StateCaptured
    }

    public interface TuSdkCameraListener {
        void onCameraStateChanged(TuSdkCamera camera, CameraState state);

        void onCameraTakedPicture(TuSdkCamera camera, TuSdkResult result);
    }

    private final Context context;
    private final SurfaceView surfaceView;
    private int facing;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private TuSdkCameraListener listener;
    private TuSdkSize outputSize = new TuSdkSize(640, 640);
    private float previewEffectScale = 1f;
    private float regionRatio;
    private boolean outputImageData;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private String filterCode;
    private TuFocusTouchView focusTouchView;

    public TuSdkCamera(Context context, int facing, RelativeLayout holderView) {
        this.context = context;
        this.facing = facing;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        holderView.addView(surfaceView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCameraListener(TuSdkCameraListener listener) {
        this.listener = listener;
    }

    public void setOutputSize(TuSdkSize size) {
        outputSize = size;
    }

    public void setPreviewEffectScale(float scale) {
        previewEffectScale = scale;
    }

    public void setRegionRatio(float ratio) {
        regionRatio = ratio;
    }

    public void setOutputImageData(boolean output) {
        outputImageData = output;
    }

    public void setFilterCode(String code) {
        // Only stored, so the preview and pictures here carry no filter, while the real SDK camera
        // renders the filter live.
        filterCode = code;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public void setFocusTouchView(int layoutId) {
        // The layout id is ignored and the view is built in code, while the real SDK inflates that
        // layout.
        focusTouchView = new TuFocusTouchView(context, this);
    }

    public View getFocusTouchView() {
        return focusTouchView;
    }

    public View getSurfaceView() {
        return surfaceView;
    }

    /** The open device camera, or null while none is open. */
    public Camera getCamera() {
        return camera;
    }

    public boolean isFaceFront() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Opens the camera of the chosen facing (if the device has one) and starts its preview. */
    public void start() {
        changeState(CameraState.StateStarting);
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    try {
                        camera = Camera.open(i);
                        cameraId = i;
                    } catch (RuntimeException e) {
                        camera = null;
                    }
                    break;
                }
            }
        }
        startPreview();
        changeState(CameraState.StateStarted);
    }

    public void resume() {
        startPreview();
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        changeState(CameraState.StateUnknow);
    }

    public void rotateCamera() {
        facing = isFaceFront() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        release();
        start();
    }

    public boolean canSupportFlash() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON);
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
        if (canSupportFlash()) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void autoFocus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // the preview is not running; nothing to focus
            }
        }
    }

    /** Takes a picture and hands it to the listener as a TuSdkResult holding JPEG bytes. */
    public void captureImage() {
        changeState(CameraState.StateCapturing);
        if (camera != null) {
            try {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera c) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(cameraId, info);
                        deliver(data, ImageOrientation.fromDegrees(info.orientation));
                    }
                });
                return;
            } catch (RuntimeException e) {
                // the camera takes no picture now (no preview running): a picture is made in code below
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        deliver(jpeg.toByteArray(), ImageOrientation.Up);
    }

    private void deliver(byte[] data, ImageOrientation orientation) {
        changeState(CameraState.StateCaptured);
        TuSdkResult result = new TuSdkResult();
        result.imageData = data;
        result.imageOrientation = orientation;
        if (listener != null) {
            listener.onCameraTakedPicture(this, result);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // the preview cannot run on this surface; pictures still come from takePicture
        }
    }

    private void changeState(CameraState state) {
        if (listener != null) {
            listener.onCameraStateChanged(this, state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
