// Stand-in for TuSDK's TuSdkResult: a taken picture as JPEG bytes and its orientation.
package org.lasque.tusdk.core;

import android.util.Log;

import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSdkResult {

    public byte[] imageData;
    public ImageOrientation imageOrientation = ImageOrientation.Up;

    public void logInfo() {
        if (TuSdk.isDebugLog()) {
            Log.d("TuSdkResult", "imageData: " + (imageData == null ? 0 : imageData.length)
                    + " bytes, orientation: " + imageOrientation.getOrientation());
        }
    }
}
