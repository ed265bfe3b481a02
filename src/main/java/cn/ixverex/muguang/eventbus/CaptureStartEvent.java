package cn.ixverex.muguang.eventbus;

/**
 * The take-picture screen is being opened from the cards page.
 */
public class CaptureStartEvent {
}
