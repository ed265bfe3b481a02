// Stand-in for TuSDK's FilterWrap: a filter looked up by its code.
package org.lasque.tusdk.core.gpuimage.extend;

import org.lasque.tusdk.core.gpuimage.GPUImageFilter;

public class FilterWrap {

    private final String code;

    FilterWrap(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public GPUImageFilter getFilter() {
        return new GPUImageFilter(code);
    }
}
