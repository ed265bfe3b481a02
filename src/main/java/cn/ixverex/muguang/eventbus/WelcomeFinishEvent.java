package cn.ixverex.muguang.eventbus;

/**
 * The splash screen is to close.
 */
public class WelcomeFinishEvent {
}
