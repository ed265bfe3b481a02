// Stand-in for TuSDK's FilterManager: hands out the filter of a code.
package org.lasque.tusdk.core.gpuimage.extend;

public class FilterManager {

    private static final FilterManager SHARED = new FilterManager();

    public static FilterManager shared() {
        return SHARED;
    }

    public FilterWrap getFilterWrap(String code) {
        return new FilterWrap(code == null || code.isEmpty() ? "Normal" : code);
    }
}
