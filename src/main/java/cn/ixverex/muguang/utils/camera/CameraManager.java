/*
 * A lazily created process-wide instance guards the camera and the preview texture under one lock.
 * The preview starts from whichever of openCamera and setPreviewTexture supplies the second piece,
 * so the two may come in either order.
 */
package cn.ixverex.muguang.utils.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import cn.ixverex.muguang.utils.LogUtil;

/**
 * 后置摄像头的单例管理：打开、关闭，并把预览交给 CameraGLSurfaceView 的纹理。
 */
public class CameraManager {
    private static CameraManager instance = null;
    private Camera camera = null;
    private SurfaceTexture previewTexture = null;
    private CameraStateCallback stateCallback = null;

    public interface CameraCallback {
        void onCameraOpened(Camera camera);
    }

    public interface CameraStateCallback {
        void onStateChanged();
    }

    private CameraManager(Context context) {
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized boolean isOpened() {
        return camera != null;
    }

    /**
     * Opening again changes nothing except the callback, which always gets the current camera;
     * Camera.open returns the first back-facing camera, null on a device without one, and throws
     * RuntimeException if it cannot connect.
     */
    public synchronized void openCamera(CameraCallback callback) {
        if (camera == null) {
            camera = Camera.open();
            startPreview();
            notifyState();
        }
        if (callback != null) {
            callback.onCameraOpened(camera);
        }
    }

    /**
     * The stored state callback fires only on a real close, while the per-call callback always
     * fires, even if the camera was already closed.
     */
    public synchronized void closeCamera(CameraStateCallback callback) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            notifyState();
        }
        if (callback != null) {
            callback.onStateChanged();
        }
    }

    public synchronized void setStateCallback(CameraStateCallback callback) {
        stateCallback = callback;
    }

    synchronized void setPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
        startPreview();
    }

    /**
     * Called only from synchronized methods; an exception from setPreviewTexture or startPreview
     * is logged, leaving the camera open without a preview.
     */
    private void startPreview() {
        if (camera == null || previewTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.log("camera", "startPreview:" + e.getMessage());
        }
    }

    private void notifyState() {
        if (stateCallback != null) {
            stateCallback.onStateChanged();
        }
    }
}
