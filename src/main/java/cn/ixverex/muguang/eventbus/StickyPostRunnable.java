package cn.ixverex.muguang.eventbus;

import de.greenrobot.event.EventBus;

/**
 * Posts the event as sticky when run, so that a screen registering later still receives it.
 */
public class StickyPostRunnable implements Runnable {
    private final Object event;

    public StickyPostRunnable(Object event) {
        this.event = event;
    }

    @Override
    public void run() {
        EventBus.getDefault().postSticky(event);
    }
}
