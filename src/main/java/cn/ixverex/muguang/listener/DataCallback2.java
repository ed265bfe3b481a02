/*
 * Two callbacks, one per direction, called as the feed list scrolls.
 */
package cn.ixverex.muguang.listener;

/**
 * Asks the host of a feed page to show or hide the camera bar as the list scrolls.
 */
public interface DataCallback2 {

    void onCameraDisplay();

    void onCameraHide();
}
