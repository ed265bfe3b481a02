// Stand-in for TuSDK's TuFocusTouchView: takes the touches on the preview and asks the camera to focus.
package org.lasque.tusdk.impl.components.camera;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.lasque.tusdk.core.utils.hardware.TuSdkCamera;

public class TuFocusTouchView extends View {

    private final TuSdkCamera camera;

    public TuFocusTouchView(Context context, TuSdkCamera camera) {
        super(context);
        this.camera = camera;
    }

    /** The stand-in builds the view in code, so it has no layout resource. */
    public static int getLayoutId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The touched point is ignored here, while the SDK's view focuses where touched.
            camera.autoFocus();
        }
        return true;
    }
}
