// Stand-in for TuSDK's GPUImage: only its scale types.
package org.lasque.tusdk.core.gpuimage;

public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }
}
