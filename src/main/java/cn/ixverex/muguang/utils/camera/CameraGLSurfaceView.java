/*
 * Renders the camera preview on demand: onSurfaceCreated makes an external texture, wraps it in a
 * SurfaceTexture and hands that to CameraManager, which starts the preview once the camera is also
 * open. Each new camera frame calls onFrameAvailable, which requests a render; onDrawFrame then
 * latches the frame and draws one textured quad. capture stores a callback that the next
 * onDrawFrame consumes after drawing, reading the pixels back while the GL context is current.
 */
package cn.ixverex.muguang.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 用 OpenGL 显示摄像头预览（竖屏，后置摄像头转 90 度），capture 在下一帧读出画面交给回调（在 GL 线程）。
 */
public class CameraGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;attribute vec4 aTexCoord;uniform mat4 uTexMatrix;varying vec2 vTexCoord;"
            + "void main(){gl_Position=aPosition;vTexCoord=(uTexMatrix*aTexCoord).xy;}";
    /**
     * The samplerExternalOES type and its extension line are needed to sample a SurfaceTexture's
     * external texture.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + "varying vec2 vTexCoord;uniform samplerExternalOES sTexture;void main(){gl_FragColor=texture2D(sTexture,vTexCoord);}";
    // x, y, s, t: 竖屏显示横向的摄像头画面
    private static final float[] VERTICES = {-1f, -1f, 1f, 0f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 0f, 1f};

    public interface PictureCallback {
        void onPictureCaptured(Bitmap bitmap);
    }

    private final float[] texMatrix = new float[16];
    /**
     * A direct buffer in native byte order, since glVertexAttribPointer reads the memory behind
     * it.
     */
    private final FloatBuffer vertexBuffer;
    private SurfaceTexture surfaceTexture = null;
    private int program;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * volatile because capture runs on the caller's thread while onDrawFrame reads and clears the
     * callback on the GL thread.
     */
    private volatile PictureCallback pendingCallback = null;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES).position(0);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * A second capture before the next frame replaces the first callback, which is then never
     * called.
     */
    public void capture(PictureCallback callback) {
        pendingCallback = callback;
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GLSurfaceView calls this again when it recreates the EGL context, so a new texture and
        // SurfaceTexture are made and passed to CameraManager each time.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        CameraManager.getInstance(getContext()).setPreviewTexture(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // updateTexImage latches the newest camera frame into the texture and must run on the
        // thread whose context owns it, the GL thread here.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        vertexBuffer.position(0);
        // A stride of 16 bytes covers the four floats per vertex; the position starts at float 0
        // and the texture coordinate at float 2 of the same buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        vertexBuffer.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The field is read once into a local so the null check and the call use the same value.
        PictureCallback callback = pendingCallback;
        if (callback != null) {
            pendingCallback = null;
            callback.onPictureCaptured(readFrame());
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    private Bitmap readFrame() {
        // Four bytes per pixel, e.g. a 1080 by 1920 surface needs 8,294,400 bytes; GL_RGBA bytes
        // match the in-memory order of ARGB_8888 that copyPixelsFromBuffer copies into.
        ByteBuffer pixels = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        // OpenGL 的行从下往上
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        Bitmap picture = Bitmap.createBitmap(frame, 0, 0, surfaceWidth, surfaceHeight, flip, false);
        // Only the flipped copy is returned; the unflipped frame is recycled here and the callback
        // owns the returned bitmap.
        frame.recycle();
        return picture;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
