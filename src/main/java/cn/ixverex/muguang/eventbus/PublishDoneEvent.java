package cn.ixverex.muguang.eventbus;

/**
 * A publish request ended.
 */
public class PublishDoneEvent {
}
