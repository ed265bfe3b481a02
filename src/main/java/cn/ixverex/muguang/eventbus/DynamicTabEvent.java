/*
 * Immutable EventBus message carrying one loaded flag, set at construction.
 */
package cn.ixverex.muguang.eventbus;

/**
 * The recommend tab finished loading its list.
 */
public class DynamicTabEvent {
    private final boolean loaded;

    public DynamicTabEvent(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
