package cn.ixverex.muguang.eventbus;

/**
 * The publish flow is done; the take-picture screen closes.
 */
public class FinishEvent {
}
