package cn.ixverex.muguang.eventbus;

/**
 * The take-picture opening was stopped.
 */
public class CaptureStopEvent {
}
