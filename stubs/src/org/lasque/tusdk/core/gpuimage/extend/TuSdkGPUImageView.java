// Stand-in for TuSDK's TuSdkGPUImageView: the GPUImageView that the SDK's screens use.
package org.lasque.tusdk.core.gpuimage.extend;

import android.content.Context;

import org.lasque.tusdk.core.gpuimage.GPUImageView;

public class TuSdkGPUImageView extends GPUImageView {

    public TuSdkGPUImageView(Context context) {
        super(context);
    }
}
