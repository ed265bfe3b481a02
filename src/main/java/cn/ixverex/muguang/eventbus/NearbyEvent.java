/*
 * Immutable EventBus message with a result type, the NearByDynamicBean and the load direction; the
 * bean is shared by reference with every receiver.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.NearByDynamicBean;

/**
 * Nearby dynamics loaded (type 1) or not (type 2) for a load direction.
 */
public class NearbyEvent {
    private final int type;
    private final NearByDynamicBean data;
    private final int direction;

    public NearbyEvent(int type, NearByDynamicBean data, int direction) {
        this.type = type;
        this.data = data;
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public NearByDynamicBean getData() {
        return data;
    }

    public int getDirection() {
        return direction;
    }
}
