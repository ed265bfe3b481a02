// Stand-in for TuSDK's GPU image filter: names the filter by its code; the stand-in draws no effect.
package org.lasque.tusdk.core.gpuimage;

public class GPUImageFilter {

    private final String code;

    public GPUImageFilter(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
