package cn.ixverex.muguang.eventbus;

/**
 * The camera preview is to be released.
 */
public class CameraReleaseEvent {
}
